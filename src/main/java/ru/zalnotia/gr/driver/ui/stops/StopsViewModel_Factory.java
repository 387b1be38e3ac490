/*
 * Produces StopsViewModel objects for Dagger from five providers. The providers are stored at
 * construction, whether through the constructor or the static create method, and are only resolved
 * when get runs. get fetches one value from each provider in constructor order and hands them to
 * newInstance, the single place that calls the StopsViewModel constructor. Any change to that
 * constructor's parameters must therefore be mirrored in the fields, both factory signatures and
 * newInstance.
 */
package ru.zalnotia.gr.driver.ui.stops;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.GetListOrdersByStopOrIdForTransitDropOffUseCase;
import ru.zalnotia.gr.driver.domain.usecases.InconsistentOrdersAndRouteStateDetectorUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase;
import ru.zalnotia.gr.driver.managers.VisibilityManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;

public final class StopsViewModel_Factory implements Factory<StopsViewModel> {
  /**
   * Each field holds a provider rather than a value, so every get call obtains its results from
   * the binding behind it, whatever scope that binding uses.
   */
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  private final Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider;

  private final Provider<GetListOrdersByStopOrIdForTransitDropOffUseCase> getListOrdersByStopOrIdForTransitDropOffUseCaseProvider;

  public StopsViewModel_Factory(Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider,
      Provider<GetListOrdersByStopOrIdForTransitDropOffUseCase> getListOrdersByStopOrIdForTransitDropOffUseCaseProvider) {
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.ordersManipulationUseCaseProvider = ordersManipulationUseCaseProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
    this.inconsistentOrdersAndRouteStateDetectorUseCaseProvider = inconsistentOrdersAndRouteStateDetectorUseCaseProvider;
    this.getListOrdersByStopOrIdForTransitDropOffUseCaseProvider = getListOrdersByStopOrIdForTransitDropOffUseCaseProvider;
  }

  @Override
  public StopsViewModel get() {
    // Every call builds a separate StopsViewModel with new. Whether the five dependencies are
    // shared between calls depends only on what each provider returns.
    return newInstance(ordersRepositoryProvider.get(), ordersManipulationUseCaseProvider.get(), visibilityManagerProvider.get(), inconsistentOrdersAndRouteStateDetectorUseCaseProvider.get(), getListOrdersByStopOrIdForTransitDropOffUseCaseProvider.get());
  }

  /**
   * Equivalent to the public constructor and performs no null checks. A null provider only shows
   * up later, as a NullPointerException inside get.
   */
  public static StopsViewModel_Factory create(
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<InconsistentOrdersAndRouteStateDetectorUseCase> inconsistentOrdersAndRouteStateDetectorUseCaseProvider,
      Provider<GetListOrdersByStopOrIdForTransitDropOffUseCase> getListOrdersByStopOrIdForTransitDropOffUseCaseProvider) {
    return new StopsViewModel_Factory(ordersRepositoryProvider, ordersManipulationUseCaseProvider, visibilityManagerProvider, inconsistentOrdersAndRouteStateDetectorUseCaseProvider, getListOrdersByStopOrIdForTransitDropOffUseCaseProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a view model can be constructed without any
   * providers, as the factory's own get does.
   */
  public static StopsViewModel newInstance(OrdersRepository ordersRepository,
      OrdersManipulationUseCase ordersManipulationUseCase, VisibilityManager visibilityManager,
      InconsistentOrdersAndRouteStateDetectorUseCase inconsistentOrdersAndRouteStateDetectorUseCase,
      GetListOrdersByStopOrIdForTransitDropOffUseCase getListOrdersByStopOrIdForTransitDropOffUseCase) {
    return new StopsViewModel(ordersRepository, ordersManipulationUseCase, visibilityManager, inconsistentOrdersAndRouteStateDetectorUseCase, getListOrdersByStopOrIdForTransitDropOffUseCase);
  }
}
