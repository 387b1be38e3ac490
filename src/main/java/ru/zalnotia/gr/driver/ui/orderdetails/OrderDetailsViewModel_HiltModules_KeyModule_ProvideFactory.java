/*
 * Dagger Factory that returns the key-set string for OrderDetailsViewModel by delegating to
 * KeyModule.provide.
 */
package ru.zalnotia.gr.driver.ui.orderdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One instance serves every caller; the holder class creates it on first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null return from the @Provides method with an exception.
    return Preconditions.checkNotNullFromProvides(OrderDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
