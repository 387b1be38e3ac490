/*
 * Registers DispatcherChatViewModel with Hilt's view-model lookup in two halves. KeyModule adds
 * the class name to the key set in the activity-retained component. BindsModule puts the view
 * model into the map in the ViewModel component under that same name. Both strings must match
 * exactly, because the key set and the map entry are paired by this name.
 */
package ru.zalnotia.gr.driver.ui.chat.dispatcherchat;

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

public final class DispatcherChatViewModel_HiltModules {
  /**
   * Private constructor: the outer class only groups the two modules and is never instantiated.
   */
  private DispatcherChatViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.zalnotia.gr.driver.ui.chat.dispatcherchat.DispatcherChatViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.chat.dispatcherchat.DispatcherChatViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DispatcherChatViewModel vm);
  }
}
