/*
 * Adapts KeyModule.provide to Dagger's Factory interface so that the key string can be supplied
 * through a Provider. create returns one shared instance. Both get and the static provide return
 * the module's string after Preconditions rejects a null result.
 */
package ru.zalnotia.gr.driver.ui.newmap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NewMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewMapViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays creating the shared instance until create first reads INSTANCE. JVM
  // class initialization then guarantees that the instance is created only once.
  private static final class InstanceHolder {
    private static final NewMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
