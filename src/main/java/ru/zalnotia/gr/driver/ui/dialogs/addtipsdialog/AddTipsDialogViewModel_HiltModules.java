/*
 * Registers AddTipsDialogViewModel with Hilt's view model lookup in two halves. KeyModule adds its
 * fully qualified class name to the key set in the activity-retained component. BindsModule maps
 * that same name to the view model in the view model component. The two strings are identical; if
 * they differed, Hilt could not pair the key with its binding.
 */
package ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog;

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

public final class AddTipsDialogViewModel_HiltModules {
  private AddTipsDialogViewModel_HiltModules() {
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
      return "ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog.AddTipsDialogViewModel";
    }
  }

  @dagger.Module

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog.AddTipsDialogViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AddTipsDialogViewModel vm);
  }
}
