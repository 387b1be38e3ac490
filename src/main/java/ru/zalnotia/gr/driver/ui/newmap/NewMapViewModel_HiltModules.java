/*
 * Registers NewMapViewModel with Hilt's view model lookup. BindsModule, installed in the view
 * model component, puts the view model into the map under its class-name key. KeyModule, installed
 * in the activity-retained component, adds the same string to the set of view model keys.
 */
package ru.zalnotia.gr.driver.ui.newmap;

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

public final class NewMapViewModel_HiltModules {
  private NewMapViewModel_HiltModules() {
  }

  @dagger.Module

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(NewMapViewModel vm);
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
      // Must match the StringKey on BindsModule character for character, or the key set and the
      // map will not line up.
      return "ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel";
    }
  }
}
