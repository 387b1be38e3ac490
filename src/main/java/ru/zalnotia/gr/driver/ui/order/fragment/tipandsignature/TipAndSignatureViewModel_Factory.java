/*
 * Builds TipAndSignatureViewModel from four dependencies. create wraps their providers in a
 * factory, and get pulls one value from each provider and passes them to newInstance, which is the
 * single place that calls the view model constructor. Code that already holds the four objects can
 * call newInstance directly and skip the providers.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;

/**
 * Each get builds a new TipAndSignatureViewModel; the providers are stored and only resolved at that
 * point.
 */
public final class TipAndSignatureViewModel_Factory implements Factory<TipAndSignatureViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  private final Provider<OrderActionsUseCase> orderActionsUseCaseProvider;

  public TipAndSignatureViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
    this.orderActionsUseCaseProvider = orderActionsUseCaseProvider;
  }

  @Override
  public TipAndSignatureViewModel get() {
    // The argument order must match newInstance and the constructor; the four types are distinct,
    // so a swap would fail to compile rather than mix up values.
    return newInstance(savedStateHandleProvider.get(), ordersRepositoryProvider.get(), getSettingsUseCaseProvider.get(), orderActionsUseCaseProvider.get());
  }

  public static TipAndSignatureViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider) {
    return new TipAndSignatureViewModel_Factory(savedStateHandleProvider, ordersRepositoryProvider, getSettingsUseCaseProvider, orderActionsUseCaseProvider);
  }

  /**
   * Whether two view models share a dependency depends on its provider; a provider that returns a
   * new object on each call gives every view model its own.
   */
  public static TipAndSignatureViewModel newInstance(SavedStateHandle savedStateHandle, OrdersRepository ordersRepository, GetSettingsUseCase getSettingsUseCase, OrderActionsUseCase orderActionsUseCase) {
    return new TipAndSignatureViewModel(savedStateHandle, ordersRepository, getSettingsUseCase, orderActionsUseCase);
  }
}
