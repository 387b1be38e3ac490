/*
 * Dagger factory that assembles a DriverHelperManager from six dependencies: a Context, the
 * user-info, orders and nearby-points repositories, a VisibilityManager and the DriverHelperDao.
 * Each one arrives as its own Provider, so the factory can exist before any of them is built. On
 * get, the providers are resolved in parameter order and their values go through the static helper
 * to AppModule.provideDriverHelperManager, which also rejects a null result.
 */
package ru.zalnotia.gr.driver.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasources.local.driverhelper.DriverHelperDao;
import ru.zalnotia.gr.driver.managers.DriverHelperManager;
import ru.zalnotia.gr.driver.managers.VisibilityManager;
import ru.zalnotia.gr.driver.repositories.NearbyPointsRepository;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDriverHelperManagerFactory implements Factory<DriverHelperManager> {
  private final AppModule module;

  // Providers are stored, not their values, so nothing is resolved until get runs.
  private final Provider<Context> contextProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  // Supplies the NearbyPointsRepository, which is passed into the pointsRepository parameter of
  // the module method.
  private final Provider<NearbyPointsRepository> pointsRepositoryProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  // The DAO comes from its own provider, so it is built on its own path through the graph,
  // starting from the database.
  private final Provider<DriverHelperDao> driverHelperDaoProvider;

  public AppModule_ProvideDriverHelperManagerFactory(AppModule module,
      Provider<Context> contextProvider, Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<NearbyPointsRepository> pointsRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<DriverHelperDao> driverHelperDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.pointsRepositoryProvider = pointsRepositoryProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
    this.driverHelperDaoProvider = driverHelperDaoProvider;
  }

  @Override
  public DriverHelperManager get() {
    // Calls get on each of the six providers from left to right, then builds the manager. No
    // instance is kept, so repeated calls ask the module again and may build a new manager each
    // time.
    return provideDriverHelperManager(module, contextProvider.get(), userInfoRepositoryProvider.get(), ordersRepositoryProvider.get(), pointsRepositoryProvider.get(), visibilityManagerProvider.get(), driverHelperDaoProvider.get());
  }

  public static AppModule_ProvideDriverHelperManagerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<NearbyPointsRepository> pointsRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<DriverHelperDao> driverHelperDaoProvider) {
    // Only forwards to the constructor; the argument order here must stay in step with the
    // constructor's parameter list.
    return new AppModule_ProvideDriverHelperManagerFactory(module, contextProvider, userInfoRepositoryProvider, ordersRepositoryProvider, pointsRepositoryProvider, visibilityManagerProvider, driverHelperDaoProvider);
  }

  public static DriverHelperManager provideDriverHelperManager(AppModule instance, Context context,
      UserInfoRepository userInfoRepository, OrdersRepository ordersRepository,
      NearbyPointsRepository pointsRepository, VisibilityManager visibilityManager,
      DriverHelperDao driverHelperDao) {
    // Throws if the module method returns null, so callers get either a manager or an exception,
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideDriverHelperManager(context, userInfoRepository, ordersRepository, pointsRepository, visibilityManager, driverHelperDao));
  }
}
