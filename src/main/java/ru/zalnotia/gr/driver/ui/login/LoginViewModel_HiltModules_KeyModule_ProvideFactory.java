/*
 * Supplies the string key for the login view model from KeyModule.provide and throws on null;
 * create returns one shared instance, held in a holder class that is loaded on first use.
 */
package ru.zalnotia.gr.driver.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
