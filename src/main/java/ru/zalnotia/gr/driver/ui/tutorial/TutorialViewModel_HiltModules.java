/*
 * Registers TutorialViewModel with Hilt's view-model lookup through two Dagger modules that share
 * the class's fully qualified name as a string key.
 */
package ru.zalnotia.gr.driver.ui.tutorial;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TutorialViewModel_HiltModules {
  private TutorialViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into Hilt's view-model map within ViewModelComponent; this key must
     * equal the string from KeyModule.provide or the two entries would not match.
     */
    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.tutorial.TutorialViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TutorialViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same name to the key set in ActivityRetainedComponent.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.zalnotia.gr.driver.ui.tutorial.TutorialViewModel";
    }
  }
}
