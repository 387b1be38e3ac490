/*
 * Registers CustomSelectionViewModel with Hilt's view model lookup in two parts. KeyModule puts
 * its fully qualified class name into the key set of the activity-retained component. BindsModule
 * maps the same name to the view model inside the view model component. The key string and the
 * StringKey value are identical; if they differed, Hilt could not pair the key with its binding.
 */
package ru.zalnotia.gr.driver.ui.dialogs.customSelection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CustomSelectionViewModel_HiltModules {
  private CustomSelectionViewModel_HiltModules() {
  }

  @dagger.Module

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.zalnotia.gr.driver.ui.dialogs.customSelection.CustomSelectionViewModel";
    }
  }

  @dagger.Module

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.dialogs.customSelection.CustomSelectionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CustomSelectionViewModel vm);
  }
}
