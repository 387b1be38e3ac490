/*
 * Builds OrderDetailsViewModel for Dagger from three providers: a saved-state handle, an
 * order-actions use case and an order-items repository. The providers are stored at construction
 * and only read inside get(), so each get() call resolves all three and constructs a new
 * ViewModel.
 */
package ru.zalnotia.gr.driver.ui.orderdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase;
import ru.zalnotia.gr.driver.repositories.OrderItemsRepository;

public final class OrderDetailsViewModel_Factory implements Factory<OrderDetailsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrderActionsUseCase> orderActionsUseCaseProvider;

  private final Provider<OrderItemsRepository> orderItemsRepositoryProvider;

  public OrderDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider,
      Provider<OrderItemsRepository> orderItemsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.orderActionsUseCaseProvider = orderActionsUseCaseProvider;
    this.orderItemsRepositoryProvider = orderItemsRepositoryProvider;
  }

  @Override
  public OrderDetailsViewModel get() {
    // Dependencies are passed in the constructor's parameter order; if the OrderDetailsViewModel
    // constructor changes, this call and newInstance must change with it.
    return newInstance(savedStateHandleProvider.get(), orderActionsUseCaseProvider.get(), orderItemsRepositoryProvider.get());
  }

  public static OrderDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider,
      Provider<OrderItemsRepository> orderItemsRepositoryProvider) {
    // Equivalent to calling the constructor directly; keeps construction behind a static entry
    // point.
    return new OrderDetailsViewModel_Factory(savedStateHandleProvider, orderActionsUseCaseProvider, orderItemsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the ViewModel without any
   * Provider.
   */
  public static OrderDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      OrderActionsUseCase orderActionsUseCase, OrderItemsRepository orderItemsRepository) {
    return new OrderDetailsViewModel(savedStateHandle, orderActionsUseCase, orderItemsRepository);
  }
}
