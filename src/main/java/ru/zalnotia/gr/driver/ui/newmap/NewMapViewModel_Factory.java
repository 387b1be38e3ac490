/*
 * Builds NewMapViewModel instances for Dagger from six stored Providers, one for each constructor
 * dependency. The constructor and create only keep the providers. Each get call resolves all six
 * in constructor order and passes them to newInstance, which calls the NewMapViewModel
 * constructor. Whether dependencies are shared between view models depends on each provider's
 * scope, not on this factory.
 */
package ru.zalnotia.gr.driver.ui.newmap;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.GetOrdersToBatchAcceptUseCase;
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase;
import ru.zalnotia.gr.driver.managers.VisibilityManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NewMapViewModel_Factory implements Factory<NewMapViewModel> {
  // The field order follows the NewMapViewModel constructor's parameters, which get passes by
  // position.
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider;

  private final Provider<InternetStateUseCase> internetStateUseCaseProvider;

  private final Provider<GetOrdersToBatchAcceptUseCase> getOrdersToBatchAcceptUseCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  // Only assigns the providers. A null provider is not detected until get calls it.
  public NewMapViewModel_Factory(Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider,
      Provider<GetOrdersToBatchAcceptUseCase> getOrdersToBatchAcceptUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider) {
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.ordersManipulationUseCaseProvider = ordersManipulationUseCaseProvider;
    this.internetStateUseCaseProvider = internetStateUseCaseProvider;
    this.getOrdersToBatchAcceptUseCaseProvider = getOrdersToBatchAcceptUseCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
  }

  // Produces a new view model on each call. Providers are queried left to right, so an exception
  // from one stops the remaining calls and nothing is built.
  @Override
  public NewMapViewModel get() {
    return newInstance(ordersRepositoryProvider.get(), ordersManipulationUseCaseProvider.get(), internetStateUseCaseProvider.get(), getOrdersToBatchAcceptUseCaseProvider.get(), userInfoRepositoryProvider.get(), visibilityManagerProvider.get());
  }

  // Static counterpart of the constructor, with identical parameters in the same order. It returns
  // a new factory on each call.
  public static NewMapViewModel_Factory create(
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider,
      Provider<GetOrdersToBatchAcceptUseCase> getOrdersToBatchAcceptUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider) {
    return new NewMapViewModel_Factory(ordersRepositoryProvider, ordersManipulationUseCaseProvider, internetStateUseCaseProvider, getOrdersToBatchAcceptUseCaseProvider, userInfoRepositoryProvider, visibilityManagerProvider);
  }

  // Builds the view model directly from already resolved dependencies and touches no provider. get
  // calls it after resolving each provider.
  public static NewMapViewModel newInstance(OrdersRepository ordersRepository,
      OrdersManipulationUseCase ordersManipulationUseCase,
      InternetStateUseCase internetStateUseCase,
      GetOrdersToBatchAcceptUseCase getOrdersToBatchAcceptUseCase,
      UserInfoRepository userInfoRepository, VisibilityManager visibilityManager) {
    return new NewMapViewModel(ordersRepository, ordersManipulationUseCase, internetStateUseCase, getOrdersToBatchAcceptUseCase, userInfoRepository, visibilityManager);
  }
}
