/*
 * Fills the three injected fields of a MainService that is already constructed. injectMembers
 * resolves each provider once per call, in the order remote data source, user-info repository,
 * driver helper manager, and passes each value to a static setter. The setters are public so
 * MainService_Factory can reuse them after it constructs the service itself.
 */
package ru.zalnotia.gr.driver.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource;
import ru.zalnotia.gr.driver.managers.DriverHelperManager;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class MainService_MembersInjector implements MembersInjector<MainService> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<DriverHelperManager> driverHelperManagerProvider;

  public MainService_MembersInjector(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<DriverHelperManager> driverHelperManagerProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.driverHelperManagerProvider = driverHelperManagerProvider;
  }

  public static MembersInjector<MainService> create(
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<DriverHelperManager> driverHelperManagerProvider) {
    return new MainService_MembersInjector(remoteDataSourceProvider, userInfoRepositoryProvider, driverHelperManagerProvider);
  }

  /**
   * Calling this again on the same instance overwrites all three fields with newly resolved
   * values.
   */
  @Override
  public void injectMembers(MainService instance) {
    injectRemoteDataSource(instance, remoteDataSourceProvider.get());
    injectUserInfoRepository(instance, userInfoRepositoryProvider.get());
    injectDriverHelperManager(instance, driverHelperManagerProvider.get());
  }

  /**
   * Writes the field directly, so that field in MainService must be visible to this package; a
   * null argument is stored as it is, with no check.
   */
  public static void injectRemoteDataSource(MainService instance,
      RemoteDataSource remoteDataSource) {
    instance.remoteDataSource = remoteDataSource;
  }

  public static void injectUserInfoRepository(MainService instance,
      UserInfoRepository userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }

  public static void injectDriverHelperManager(MainService instance,
      DriverHelperManager driverHelperManager) {
    instance.driverHelperManager = driverHelperManager;
  }
}
