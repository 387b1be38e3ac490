/*
 * Dagger factory that exposes the key string from
 * NewPasswordCreationViewModel_HiltModules.KeyModule. It holds no state, so create hands out one
 * shared instance, built lazily the first time the holder class is accessed.
 */
package ru.zalnotia.gr.driver.ui.login.newpasswordcreation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewPasswordCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewPasswordCreationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(NewPasswordCreationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewPasswordCreationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewPasswordCreationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
