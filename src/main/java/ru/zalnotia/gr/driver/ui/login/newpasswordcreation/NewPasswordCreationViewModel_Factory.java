/*
 * Dagger factory for NewPasswordCreationViewModel, whose only dependency is a LoginManager. The
 * provider is held from construction and queried on each get, and newInstance calls the view model
 * constructor directly.
 */
package ru.zalnotia.gr.driver.ui.login.newpasswordcreation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.managers.LoginManager;

public final class NewPasswordCreationViewModel_Factory implements Factory<NewPasswordCreationViewModel> {
  private final Provider<LoginManager> loginManagerProvider;

  public NewPasswordCreationViewModel_Factory(Provider<LoginManager> loginManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public NewPasswordCreationViewModel get() {
    // The manager is resolved at get time rather than in the constructor, so creating the factory
    // never creates a LoginManager.
    return newInstance(loginManagerProvider.get());
  }

  public static NewPasswordCreationViewModel_Factory create(
      Provider<LoginManager> loginManagerProvider) {
    return new NewPasswordCreationViewModel_Factory(loginManagerProvider);
  }

  public static NewPasswordCreationViewModel newInstance(LoginManager loginManager) {
    return new NewPasswordCreationViewModel(loginManager);
  }
}
