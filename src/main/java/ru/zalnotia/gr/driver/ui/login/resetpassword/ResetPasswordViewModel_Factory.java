/*
 * Dagger factory for ResetPasswordViewModel built from three providers: a login manager, the user
 * info repository and the white-label parameters use case. The providers are kept from
 * construction and resolved on each get. The resolved values are then passed in order to
 * newInstance, which calls the view model constructor.
 */
package ru.zalnotia.gr.driver.ui.login.resetpassword;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.WhiteLabelParamsUseCase;
import ru.zalnotia.gr.driver.managers.LoginManager;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class ResetPasswordViewModel_Factory implements Factory<ResetPasswordViewModel> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider;

  public ResetPasswordViewModel_Factory(Provider<LoginManager> loginManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.whiteLabelParamsUseCaseProvider = whiteLabelParamsUseCaseProvider;
  }

  @Override
  public ResetPasswordViewModel get() {
    // The order here must match newInstance and the constructor. The three types differ, so a swap
    // fails at compile time.
    return newInstance(loginManagerProvider.get(), userInfoRepositoryProvider.get(), whiteLabelParamsUseCaseProvider.get());
  }

  /**
   * Wraps providers without resolving them, so building the factory has no side effects on the
   * dependencies.
   */
  public static ResetPasswordViewModel_Factory create(Provider<LoginManager> loginManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider) {
    return new ResetPasswordViewModel_Factory(loginManagerProvider, userInfoRepositoryProvider, whiteLabelParamsUseCaseProvider);
  }

  /**
   * Static constructor path for components that already hold resolved dependencies.
   */
  public static ResetPasswordViewModel newInstance(LoginManager loginManager,
      UserInfoRepository userInfoRepository, WhiteLabelParamsUseCase whiteLabelParamsUseCase) {
    return new ResetPasswordViewModel(loginManager, userInfoRepository, whiteLabelParamsUseCase);
  }
}
