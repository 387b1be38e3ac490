/*
 * Registers ChatViewModel with Hilt in two parts. BindsModule, installed in ViewModelComponent,
 * maps the fully qualified class name to the instance. KeyModule, installed in
 * ActivityRetainedComponent, adds that same name to the key set. The two strings must match
 * exactly.
 */
package ru.zalnotia.gr.driver.ui.chat;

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

public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey here must equal the string that KeyModule.provide returns for this class.
     */
    @Binds
    @IntoMap
    @StringKey("ru.zalnotia.gr.driver.ui.chat.ChatViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ChatViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this class name as one entry of the shared key set.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.zalnotia.gr.driver.ui.chat.ChatViewModel";
    }
  }
}
