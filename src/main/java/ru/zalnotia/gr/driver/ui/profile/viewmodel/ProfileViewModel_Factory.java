/*
 * Builds ProfileViewModel instances from five dependency providers. The providers are stored once,
 * through the constructor or create. Each get call takes one value from every provider and passes
 * them to newInstance, which is the only place that calls the ProfileViewModel constructor.
 * newInstance can also be called directly when the dependencies are already resolved.
 */
package ru.zalnotia.gr.driver.ui.profile.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase;
import ru.zalnotia.gr.driver.domain.usecases.WhiteLabelParamsUseCase;
import ru.zalnotia.gr.driver.managers.LoginManager;
import ru.zalnotia.gr.driver.managers.VisibilityManager;

/**
 * The fields hold providers rather than values, so dependencies are resolved when get runs, not
 * when the factory is built.
 */
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<DriverProfileUseCase> driverProfileUseCaseProvider;

  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  private final Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider;

  public ProfileViewModel_Factory(Provider<LoginManager> loginManagerProvider,
      Provider<DriverProfileUseCase> driverProfileUseCaseProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.driverProfileUseCaseProvider = driverProfileUseCaseProvider;
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
    this.whiteLabelParamsUseCaseProvider = whiteLabelParamsUseCaseProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in parameter
    // order. If one throws, the view model is never constructed.
    return newInstance(loginManagerProvider.get(), driverProfileUseCaseProvider.get(), getSettingsUseCaseProvider.get(), visibilityManagerProvider.get(), whiteLabelParamsUseCaseProvider.get());
  }

  /**
   * Does the same as the public constructor and adds no checks. A null provider is accepted here
   * and only fails later, when get dereferences it.
   */
  public static ProfileViewModel_Factory create(
      Provider<LoginManager> loginManagerProvider,
      Provider<DriverProfileUseCase> driverProfileUseCaseProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<WhiteLabelParamsUseCase> whiteLabelParamsUseCaseProvider) {
    return new ProfileViewModel_Factory(loginManagerProvider, driverProfileUseCaseProvider, getSettingsUseCaseProvider, visibilityManagerProvider, whiteLabelParamsUseCaseProvider);
  }

  public static ProfileViewModel newInstance(LoginManager loginManager,
      DriverProfileUseCase driverProfileUseCase, GetSettingsUseCase getSettingsUseCase,
      VisibilityManager visibilityManager, WhiteLabelParamsUseCase whiteLabelParamsUseCase) {
    return new ProfileViewModel(loginManager, driverProfileUseCase, getSettingsUseCase, visibilityManager, whiteLabelParamsUseCase);
  }
}
