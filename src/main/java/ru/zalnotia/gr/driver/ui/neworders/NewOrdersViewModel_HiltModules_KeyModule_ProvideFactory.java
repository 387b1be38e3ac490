/*
 * Supplies the key string from KeyModule as a Dagger Factory through one shared, stateless
 * instance.
 */
package ru.zalnotia.gr.driver.ui.neworders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewOrdersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder creates that instance lazily, on first use, through JVM class initialisation.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide ever returns null.
    return Preconditions.checkNotNullFromProvides(NewOrdersViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewOrdersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
