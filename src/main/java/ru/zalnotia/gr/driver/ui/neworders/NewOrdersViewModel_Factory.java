/*
 * Builds NewOrdersViewModel for Dagger from seven providers supplied at construction. Each call to
 * get pulls one instance from every provider and passes them to newInstance, which is the only
 * place in this class that calls the view model's constructor. create is a static entry point that
 * only forwards to the constructor. Each get call yields a new view model, while whether its
 * dependencies are shared between view models depends on the scopes behind the providers.
 */
package ru.zalnotia.gr.driver.ui.neworders;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.GetOrdersToBatchAcceptUseCase;
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase;
import ru.zalnotia.gr.driver.managers.VisibilityManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class NewOrdersViewModel_Factory implements Factory<NewOrdersViewModel> {
  /**
   * There is one provider per constructor dependency; none is resolved until get runs, so building
   * the factory does no injection work.
   */
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  private final Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider;

  private final Provider<OnboardingUseCase> onboardingUseCaseProvider;

  private final Provider<GetOrdersToBatchAcceptUseCase> getOrdersToBatchAcceptUseCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<InternetStateUseCase> internetStateUseCaseProvider;

  public NewOrdersViewModel_Factory(Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider,
      Provider<OnboardingUseCase> onboardingUseCaseProvider,
      Provider<GetOrdersToBatchAcceptUseCase> getOrdersToBatchAcceptUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider) {
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
    this.ordersManipulationUseCaseProvider = ordersManipulationUseCaseProvider;
    this.onboardingUseCaseProvider = onboardingUseCaseProvider;
    this.getOrdersToBatchAcceptUseCaseProvider = getOrdersToBatchAcceptUseCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.internetStateUseCaseProvider = internetStateUseCaseProvider;
  }

  @Override
  public NewOrdersViewModel get() {
    // Values are fetched in the order of newInstance's parameters; because all seven types differ,
    // a misordered argument would fail to compile rather than swap dependencies.
    return newInstance(ordersRepositoryProvider.get(), visibilityManagerProvider.get(), ordersManipulationUseCaseProvider.get(), onboardingUseCaseProvider.get(), getOrdersToBatchAcceptUseCaseProvider.get(), userInfoRepositoryProvider.get(), internetStateUseCaseProvider.get());
  }

  /**
   * Passes the providers to the constructor in the same order they were received.
   */
  public static NewOrdersViewModel_Factory create(
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider,
      Provider<OnboardingUseCase> onboardingUseCaseProvider,
      Provider<GetOrdersToBatchAcceptUseCase> getOrdersToBatchAcceptUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider) {
    return new NewOrdersViewModel_Factory(ordersRepositoryProvider, visibilityManagerProvider, ordersManipulationUseCaseProvider, onboardingUseCaseProvider, getOrdersToBatchAcceptUseCaseProvider, userInfoRepositoryProvider, internetStateUseCaseProvider);
  }

  /**
   * This can also be called with already-resolved dependencies, bypassing the providers; any
   * change to the view model's constructor parameters must be mirrored here, in get, in create and
   * in the constructor.
   */
  public static NewOrdersViewModel newInstance(OrdersRepository ordersRepository,
      VisibilityManager visibilityManager, OrdersManipulationUseCase ordersManipulationUseCase,
      OnboardingUseCase onboardingUseCase,
      GetOrdersToBatchAcceptUseCase getOrdersToBatchAcceptUseCase,
      UserInfoRepository userInfoRepository, InternetStateUseCase internetStateUseCase) {
    return new NewOrdersViewModel(ordersRepository, visibilityManager, ordersManipulationUseCase, onboardingUseCase, getOrdersToBatchAcceptUseCase, userInfoRepository, internetStateUseCase);
  }
}
