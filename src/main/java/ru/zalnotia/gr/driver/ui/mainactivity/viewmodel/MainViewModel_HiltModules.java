/*
 * Registers MainViewModel with Hilt's view model lookup through two modules that share one
 * class-name string. BindsModule, installed in the view model component, puts the view model into
 * a map under that key. KeyModule, installed in the activity-retained component, adds the same
 * string to a set of view model keys.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.viewmodel;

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

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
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
      // Must match the StringKey on BindsModule character for character, otherwise the key set and
      // the map disagree about this view model.
      return "ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModel";
    }
  }
}
