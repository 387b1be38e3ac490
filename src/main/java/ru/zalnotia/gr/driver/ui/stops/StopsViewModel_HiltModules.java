/*
 * Hooks StopsViewModel into Hilt's view model lookup. It binds the view model into the keyed view
 * model map in the view model component and adds its class name to the key set in the
 * activity-retained component.
 */
package ru.zalnotia.gr.driver.ui.stops;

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

public final class StopsViewModel_HiltModules {
  /**
   * Private, because the class only groups the two nested modules.
   */
  private StopsViewModel_HiltModules() {
  }

  @dagger.Module

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.stops.StopsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(StopsViewModel vm);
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
      // Has to equal the StringKey string on binds.
      return "ru.zalnotia.gr.driver.ui.stops.StopsViewModel";
    }
  }
}
