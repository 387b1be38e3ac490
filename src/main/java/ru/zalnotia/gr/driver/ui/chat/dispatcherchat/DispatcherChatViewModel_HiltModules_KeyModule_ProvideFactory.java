/*
 * Exposes the DispatcherChatViewModel key string as a Dagger factory. get and provide both
 * delegate to KeyModule.provide and fail through checkNotNullFromProvides if it returns null.
 * create hands out the single instance held in InstanceHolder, which the class loader builds on
 * first use.
 */
package ru.zalnotia.gr.driver.ui.chat.dispatcherchat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DispatcherChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DispatcherChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DispatcherChatViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DispatcherChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DispatcherChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
