/*
 * Creates OrdersManipulationUseCase objects whose dependencies include two other use cases besides
 * the remote source and the orders repository. The four providers are stored once at construction;
 * get resolves all of them and passes them in a fixed order to newInstance, so the argument order
 * in get, create and newInstance must match the use case constructor. A provider that throws
 * inside get aborts creation before the use case constructor runs.
 */
package ru.zalnotia.gr.driver.domain.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;

public final class OrdersManipulationUseCase_Factory implements Factory<OrdersManipulationUseCase> {
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  /**
   * Both use case providers are resolved on each get, so a new OrdersManipulationUseCase holds
   * whatever instances those providers hand out at that moment.
   */
  private final Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider;

  private final Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider;

  public OrdersManipulationUseCase_Factory(
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider,
      Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.clearOrderCustomSelectionForPickupUseCaseProvider = clearOrderCustomSelectionForPickupUseCaseProvider;
    this.inconsistentOrdersAndRouteStateDetectorUseCaseProvider = inconsistentOrdersAndRouteStateDetectorUseCaseProvider;
  }

  @Override
  public OrdersManipulationUseCase get() {
    // Arguments are evaluated left to right: remote source, repository, the clearing use case,
    // then the detector use case.
    return newInstance(remoteDataSourceProvider.get(), ordersRepositoryProvider.get(), clearOrderCustomSelectionForPickupUseCaseProvider.get(), inconsistentOrdersAndRouteStateDetectorUseCaseProvider.get());
  }

  public static OrdersManipulationUseCase_Factory create(
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider,
      Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider) {
    return new OrdersManipulationUseCase_Factory(remoteDataSourceProvider, ordersRepositoryProvider, clearOrderCustomSelectionForPickupUseCaseProvider, inconsistentOrdersAndRouteStateDetectorUseCaseProvider);
  }

  /**
   * Static entry that takes ready dependencies, letting code that already holds them build the use
   * case without any providers.
   */
  public static OrdersManipulationUseCase newInstance(RemoteDataSource remoteDataSource,
      OrdersRepository ordersRepository,
      ClearOrderCustomSelectionForPickupUseCase clearOrderCustomSelectionForPickupUseCase,
      InconsistentOrdersAndRouteStateDetectorUseCase inconsistentOrdersAndRouteStateDetectorUseCase) {
    return new OrdersManipulationUseCase(remoteDataSource, ordersRepository, clearOrderCustomSelectionForPickupUseCase, inconsistentOrdersAndRouteStateDetectorUseCase);
  }
}
