/*
 * Builds FmsTokenManager objects through constructor injection, unlike FMSService, which is filled
 * field by field. Three providers, for the remote source, the user info repository and the login
 * manager, are stored at construction and resolved on each get.
 */
package ru.zalnotia.gr.driver.fms;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource;
import ru.zalnotia.gr.driver.managers.LoginManager;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class FmsTokenManager_Factory implements Factory<FmsTokenManager> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<LoginManager> loginManagerProvider;

  public FmsTokenManager_Factory(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<LoginManager> loginManagerProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public FmsTokenManager get() {
    // Resolves the three providers left to right and passes them straight to the constructor via
    // newInstance; a new manager comes back on each call.
    return newInstance(remoteDataSourceProvider.get(), userInfoRepositoryProvider.get(), loginManagerProvider.get());
  }

  public static FmsTokenManager_Factory create(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<LoginManager> loginManagerProvider) {
    return new FmsTokenManager_Factory(remoteDataSourceProvider, userInfoRepositoryProvider, loginManagerProvider);
  }

  /**
   * Usable without providers when the three dependencies are already at hand.
   */
  public static FmsTokenManager newInstance(RemoteDataSource remoteDataSource,
      UserInfoRepository userInfoRepository, LoginManager loginManager) {
    return new FmsTokenManager(remoteDataSource, userInfoRepository, loginManager);
  }
}
