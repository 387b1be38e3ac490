/*
 * Wraps the OrderChatsViewModel key string as a Dagger factory. get and provide call
 * KeyModule.provide and reject a null result with checkNotNullFromProvides. create returns one
 * shared instance, built lazily when the class loader first loads InstanceHolder.
 */
package ru.zalnotia.gr.driver.ui.chat.orderchats;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderChatsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderChatsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OrderChatsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OrderChatsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderChatsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
