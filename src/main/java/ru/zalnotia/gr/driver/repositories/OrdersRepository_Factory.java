/*
 * Builds OrdersRepository from six dependencies: the remote data source, the user-info repository,
 * the orders and order-items DAOs, a settings use case and the inconsistent-state detector use
 * case. The factory keeps one provider per dependency and resolves all six on every get(), so each
 * call yields a new repository, while whether its dependencies are shared is decided by the
 * providers' own bindings. OrdersRepository is itself an input to the nearby-points and
 * order-items repository factories, so resolving either of those also resolves this one.
 */
package ru.zalnotia.gr.driver.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDao;
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource;
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao;
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase;
import ru.zalnotia.gr.driver.domain.usecases.InconsistentOrdersAndRouteStateDetectorUseCase;

public final class OrdersRepository_Factory implements Factory<OrdersRepository> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<OrdersDao> ordersDaoProvider;

  private final Provider<OrderItemsDao> orderItemsDaoProvider;

  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  private final Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider;

  public OrdersRepository_Factory(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersDao> ordersDaoProvider, Provider<OrderItemsDao> orderItemsDaoProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.ordersDaoProvider = ordersDaoProvider;
    this.orderItemsDaoProvider = orderItemsDaoProvider;
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
    this.inconsistentOrdersAndRouteStateDetectorUseCaseProvider = inconsistentOrdersAndRouteStateDetectorUseCaseProvider;
  }

  @Override
  public OrdersRepository get() {
    // Java evaluates arguments left to right, so the providers run in the same order as
    // newInstance's parameters; a provider that throws stops construction before the later
    // providers are asked.
    return newInstance(remoteDataSourceProvider.get(), userInfoRepositoryProvider.get(), ordersDaoProvider.get(), orderItemsDaoProvider.get(), getSettingsUseCaseProvider.get(), inconsistentOrdersAndRouteStateDetectorUseCaseProvider.get());
  }

  public static OrdersRepository_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersDao> ordersDaoProvider, Provider<OrderItemsDao> orderItemsDaoProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider) {
    return new OrdersRepository_Factory(remoteDataSourceProvider, userInfoRepositoryProvider, ordersDaoProvider, orderItemsDaoProvider, getSettingsUseCaseProvider, inconsistentOrdersAndRouteStateDetectorUseCaseProvider);
  }

  /**
   * Takes dependencies that are already resolved and passes them to the constructor unchanged, so
   * a caller can build the repository without any providers, for example with test doubles.
   */
  public static OrdersRepository newInstance(RemoteDataSource remoteDataSource,
      UserInfoRepository userInfoRepository, OrdersDao ordersDao, OrderItemsDao orderItemsDao,
      GetSettingsUseCase getSettingsUseCase,
      InconsistentOrdersAndRouteStateDetectorUseCase inconsistentOrdersAndRouteStateDetectorUseCase) {
    return new OrdersRepository(remoteDataSource, userInfoRepository, ordersDao, orderItemsDao, getSettingsUseCase, inconsistentOrdersAndRouteStateDetectorUseCase);
  }
}
