/*
 * Creates NotificationsViewModel for Dagger from a driver-profile use case provider. The provider
 * is resolved on each get(), so every call yields a new ViewModel.
 */
package ru.zalnotia.gr.driver.ui.profile.notifications;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<DriverProfileUseCase> driverProfileUseCaseProvider;

  public NotificationsViewModel_Factory(
      Provider<DriverProfileUseCase> driverProfileUseCaseProvider) {
    this.driverProfileUseCaseProvider = driverProfileUseCaseProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Reads the provider only at this point, not when the factory is built.
    return newInstance(driverProfileUseCaseProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<DriverProfileUseCase> driverProfileUseCaseProvider) {
    return new NotificationsViewModel_Factory(driverProfileUseCaseProvider);
  }

  /**
   * Static path for callers that already hold the use case and need no Provider.
   */
  public static NotificationsViewModel newInstance(DriverProfileUseCase driverProfileUseCase) {
    return new NotificationsViewModel(driverProfileUseCase);
  }
}
