/*
 * Creates HistoryViewModel instances for Dagger from two providers, one for OrdersRepository and
 * one for GetSettingsUseCase, both stored at construction. Calling create and calling the
 * constructor build the same kind of factory.
 */
package ru.zalnotia.gr.driver.ui.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  public HistoryViewModel_Factory(Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider) {
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Both providers are read on every get, in constructor-parameter order. Each call therefore
    // builds a new view model with whatever instances those bindings yield.
    return newInstance(ordersRepositoryProvider.get(), getSettingsUseCaseProvider.get());
  }

  public static HistoryViewModel_Factory create(
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider) {
    return new HistoryViewModel_Factory(ordersRepositoryProvider, getSettingsUseCaseProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model directly, without
   * providers.
   */
  public static HistoryViewModel newInstance(OrdersRepository ordersRepository,
      GetSettingsUseCase getSettingsUseCase) {
    return new HistoryViewModel(ordersRepository, getSettingsUseCase);
  }
}
