/*
 * Wraps KeyModule.provide as a Dagger Factory of the key-set string for
 * OrderDetailsFullViewViewModel, with one shared stateless instance.
 */
package ru.zalnotia.gr.driver.ui.orderdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailsFullViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderDetailsFullViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads on first call, so the single instance is built lazily and once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, since @Provides results may not be null.
    return Preconditions.checkNotNullFromProvides(OrderDetailsFullViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OrderDetailsFullViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderDetailsFullViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
