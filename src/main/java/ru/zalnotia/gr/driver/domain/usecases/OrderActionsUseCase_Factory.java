/*
 * Supplies OrderActionsUseCase objects by drawing a RemoteDataSource, an OrdersDao and an
 * OrdersRepository from three providers held in final fields. get reads all three providers and
 * forwards them to newInstance, while create is a static shortcut for the constructor, so a caller
 * can build the factory once and call get many times.
 */
package ru.zalnotia.gr.driver.domain.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDao;
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;

public final class OrderActionsUseCase_Factory implements Factory<OrderActionsUseCase> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<OrdersDao> ordersDaoProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public OrderActionsUseCase_Factory(Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<OrdersDao> ordersDaoProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.ordersDaoProvider = ordersDaoProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public OrderActionsUseCase get() {
    // Providers are read in constructor order, remote source, DAO, then repository, and a new use
    // case is built on every call.
    return newInstance(remoteDataSourceProvider.get(), ordersDaoProvider.get(), ordersRepositoryProvider.get());
  }

  public static OrderActionsUseCase_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider, Provider<OrdersDao> ordersDaoProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new OrderActionsUseCase_Factory(remoteDataSourceProvider, ordersDaoProvider, ordersRepositoryProvider);
  }

  public static OrderActionsUseCase newInstance(RemoteDataSource remoteDataSource,
      OrdersDao ordersDao, OrdersRepository ordersRepository) {
    return new OrderActionsUseCase(remoteDataSource, ordersDao, ordersRepository);
  }
}
