/*
 * Builds MainViewModel instances for Dagger from eleven stored Providers, one for each constructor
 * dependency. The constructor and create only keep the providers, and nothing is resolved until
 * get is called. Each get call asks every provider for a value in constructor order and passes the
 * results to newInstance, which calls the MainViewModel constructor. Whether repeated get calls
 * share dependencies or receive fresh ones depends on how each Provider is scoped, not on this
 * factory.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase;
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase;
import ru.zalnotia.gr.driver.managers.DriverHelperManager;
import ru.zalnotia.gr.driver.managers.LoginManager;
import ru.zalnotia.gr.driver.managers.SendbirdChatManager;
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
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Providers are kept instead of instances so that each get call obtains its values when the view
  // model is built. The field order follows the MainViewModel constructor's parameters, which get
  // passes by position.
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<InternetStateUseCase> internetStateUseCaseProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  private final Provider<OrderActionsUseCase> orderActionsUseCaseProvider;

  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  private final Provider<DriverProfileUseCase> driverProfileUseCaseProvider;

  private final Provider<SendbirdChatManager> sendbirdChatManagerProvider;

  private final Provider<OnboardingUseCase> onboardingUseCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<DriverHelperManager> driverHelperManagerProvider;

  // Only assigns the providers and calls none of them, so building the factory does not touch any
  // dependency. No null check is made, so a null provider fails only when get calls it.
  public MainViewModel_Factory(Provider<LoginManager> loginManagerProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<DriverProfileUseCase> driverProfileUseCaseProvider,
      Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<OnboardingUseCase> onboardingUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<DriverHelperManager> driverHelperManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.internetStateUseCaseProvider = internetStateUseCaseProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
    this.orderActionsUseCaseProvider = orderActionsUseCaseProvider;
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
    this.driverProfileUseCaseProvider = driverProfileUseCaseProvider;
    this.sendbirdChatManagerProvider = sendbirdChatManagerProvider;
    this.onboardingUseCaseProvider = onboardingUseCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.driverHelperManagerProvider = driverHelperManagerProvider;
  }

  // Each call builds a new MainViewModel. Java evaluates the arguments left to right, so if one
  // provider throws, the later providers are not queried and no view model is created.
  @Override
  public MainViewModel get() {
    return newInstance(loginManagerProvider.get(), internetStateUseCaseProvider.get(), ordersRepositoryProvider.get(), visibilityManagerProvider.get(), orderActionsUseCaseProvider.get(), getSettingsUseCaseProvider.get(), driverProfileUseCaseProvider.get(), sendbirdChatManagerProvider.get(), onboardingUseCaseProvider.get(), userInfoRepositoryProvider.get(), driverHelperManagerProvider.get());
  }

  // Static counterpart of the constructor, with the same providers in the same order. It returns a
  // new factory on every call.
  public static MainViewModel_Factory create(Provider<LoginManager> loginManagerProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<DriverProfileUseCase> driverProfileUseCaseProvider,
      Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<OnboardingUseCase> onboardingUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<DriverHelperManager> driverHelperManagerProvider) {
    return new MainViewModel_Factory(loginManagerProvider, internetStateUseCaseProvider, ordersRepositoryProvider, visibilityManagerProvider, orderActionsUseCaseProvider, getSettingsUseCaseProvider, driverProfileUseCaseProvider, sendbirdChatManagerProvider, onboardingUseCaseProvider, userInfoRepositoryProvider, driverHelperManagerProvider);
  }

  // Builds the view model from already resolved dependencies and touches no provider. get uses it
  // after resolving each provider, and it also lets a caller pass exact instances.
  public static MainViewModel newInstance(LoginManager loginManager,
      InternetStateUseCase internetStateUseCase, OrdersRepository ordersRepository,
      VisibilityManager visibilityManager, OrderActionsUseCase orderActionsUseCase,
      GetSettingsUseCase getSettingsUseCase, DriverProfileUseCase driverProfileUseCase,
      SendbirdChatManager sendbirdChatManager, OnboardingUseCase onboardingUseCase,
      UserInfoRepository userInfoRepository, DriverHelperManager driverHelperManager) {
    return new MainViewModel(loginManager, internetStateUseCase, ordersRepository, visibilityManager, orderActionsUseCase, getSettingsUseCase, driverProfileUseCase, sendbirdChatManager, onboardingUseCase, userInfoRepository, driverHelperManager);
  }
}
