/*
 * Fills an App's two dependency fields: injectMembers takes one value from each provider and
 * writes it through the matching static helper, the token manager first, then the user info
 * repository. The static helpers let component code inject values it already holds, and they
 * assign the fields directly, so those fields cannot be private.
 */
package ru.zalnotia.gr.driver;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.fms.FmsTokenManager;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<FmsTokenManager> firebaseTokenManagerProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public App_MembersInjector(Provider<FmsTokenManager> firebaseTokenManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.firebaseTokenManagerProvider = firebaseTokenManagerProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  public static MembersInjector<App> create(
      Provider<FmsTokenManager> firebaseTokenManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new App_MembersInjector(firebaseTokenManagerProvider, userInfoRepositoryProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Each call asks the provider anew; whether it returns a shared instance depends on the
    // binding's scope.
    injectFirebaseTokenManager(instance, firebaseTokenManagerProvider.get());
    injectUserInfoRepository(instance, userInfoRepositoryProvider.get());
  }

  public static void injectFirebaseTokenManager(App instance,
      FmsTokenManager firebaseTokenManager) {
    instance.firebaseTokenManager = firebaseTokenManager;
  }

  public static void injectUserInfoRepository(App instance,
      UserInfoRepository userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }
}
