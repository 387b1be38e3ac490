/*
 * Produces MainService instances for Dagger by setting fields instead of passing constructor
 * arguments. newInstance calls the no-argument constructor, and get() then fills the remote data
 * source, user-info repository and driver helper manager through the static setters of
 * MainService_MembersInjector. The service that get() returns has all three assigned, while one
 * taken straight from newInstance has not had them assigned by this factory.
 */
package ru.zalnotia.gr.driver.service;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource;
import ru.zalnotia.gr.driver.managers.DriverHelperManager;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class MainService_Factory implements Factory<MainService> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<DriverHelperManager> driverHelperManagerProvider;

  public MainService_Factory(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<DriverHelperManager> driverHelperManagerProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.driverHelperManagerProvider = driverHelperManagerProvider;
  }

  @Override
  public MainService get() {
    // Construction comes first because the injector methods write into an existing object; each
    // dependency is resolved only at the moment its field is set.
    MainService instance = newInstance();
    MainService_MembersInjector.injectRemoteDataSource(instance, remoteDataSourceProvider.get());
    MainService_MembersInjector.injectUserInfoRepository(instance, userInfoRepositoryProvider.get());
    MainService_MembersInjector.injectDriverHelperManager(instance, driverHelperManagerProvider.get());
    return instance;
  }

  public static MainService_Factory create(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<DriverHelperManager> driverHelperManagerProvider) {
    return new MainService_Factory(remoteDataSourceProvider, userInfoRepositoryProvider, driverHelperManagerProvider);
  }

  public static MainService newInstance() {
    return new MainService();
  }
}
