/*
 * Builds LoginViewModel instances for Dagger from five providers: the login manager, the user info
 * and orders repositories, and the white-label parameters and internet state use cases. The
 * providers are stored at construction and are queried only in get. Each get call therefore
 * resolves its dependencies again and hands them in order to newInstance, which calls the view
 * model constructor. Whether repeated calls receive the same dependency objects depends on how
 * each provider is scoped.
 */
package ru.zalnotia.gr.driver.ui.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase;
import ru.zalnotia.gr.driver.domain.usecases.WhiteLabelParamsUseCase;
import ru.zalnotia.gr.driver.managers.LoginManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider;

  private final Provider<InternetStateUseCase> internetStateUseCaseProvider;

  public LoginViewModel_Factory(Provider<LoginManager> loginManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.whiteLabelParamsUseCaseProvider = whiteLabelParamsUseCaseProvider;
    this.internetStateUseCaseProvider = internetStateUseCaseProvider;
  }

  /**
   * Each call asks every provider for a value at that moment, so a dependency is not created
   * before a view model is requested.
   */
  @Override
  public LoginViewModel get() {
    // The argument order must match newInstance and the LoginViewModel constructor. All five types
    // differ, so a mismatch fails at compile time rather than at runtime.
    return newInstance(loginManagerProvider.get(), userInfoRepositoryProvider.get(), ordersRepositoryProvider.get(), whiteLabelParamsUseCaseProvider.get(), internetStateUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps already-built providers in a new factory. Nothing is resolved
   * until get is called.
   */
  public static LoginViewModel_Factory create(Provider<LoginManager> loginManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider) {
    return new LoginViewModel_Factory(loginManagerProvider, userInfoRepositoryProvider, ordersRepositoryProvider, whiteLabelParamsUseCaseProvider, internetStateUseCaseProvider);
  }

  /**
   * Lets a component build the view model from dependencies it has already resolved, without
   * needing a factory instance.
   */
  public static LoginViewModel newInstance(LoginManager loginManager,
      UserInfoRepository userInfoRepository, OrdersRepository ordersRepository,
      WhiteLabelParamsUseCase whiteLabelParamsUseCase,
      InternetStateUseCase internetStateUseCase) {
    return new LoginViewModel(loginManager, userInfoRepository, ordersRepository, whiteLabelParamsUseCase, internetStateUseCase);
  }
}
