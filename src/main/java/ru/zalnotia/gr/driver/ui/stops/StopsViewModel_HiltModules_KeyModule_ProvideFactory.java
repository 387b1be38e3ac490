/*
 * Supplies StopsViewModel's key string as a Dagger Factory by delegating to KeyModule.provide, and
 * create hands out one shared instance.
 */
package ru.zalnotia.gr.driver.ui.stops;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StopsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StopsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StopsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers creating the instance until create first touches it, and class
   * initialization makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final StopsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StopsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
