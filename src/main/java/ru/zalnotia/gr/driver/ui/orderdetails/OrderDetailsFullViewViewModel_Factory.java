/*
 * Creates OrderDetailsFullViewViewModel instances for dependency injection. Each get resolves both
 * providers at that moment and passes their values to a new view model. create wraps providers in
 * a factory, and newInstance builds directly from values already in hand.
 */
package ru.zalnotia.gr.driver.ui.orderdetails;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.repositories.OrderItemsRepository;

/**
 * Each get builds a new OrderDetailsFullViewViewModel; the providers are stored and only resolved at that
 * point.
 */
public final class OrderDetailsFullViewViewModel_Factory implements Factory<OrderDetailsFullViewViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrderItemsRepository> orderItemsRepositoryProvider;

  public OrderDetailsFullViewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderItemsRepository> orderItemsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.orderItemsRepositoryProvider = orderItemsRepositoryProvider;
  }

  @Override
  public OrderDetailsFullViewViewModel get() {
    // Both providers are queried on every call, and a new view model is constructed each time.
    return newInstance(savedStateHandleProvider.get(), orderItemsRepositoryProvider.get());
  }

  public static OrderDetailsFullViewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrderItemsRepository> orderItemsRepositoryProvider) {
    return new OrderDetailsFullViewViewModel_Factory(savedStateHandleProvider, orderItemsRepositoryProvider);
  }

  /**
   * Skips the providers altogether; the caller supplies both dependencies.
   */
  public static OrderDetailsFullViewViewModel newInstance(SavedStateHandle savedStateHandle, OrderItemsRepository orderItemsRepository) {
    return new OrderDetailsFullViewViewModel(savedStateHandle, orderItemsRepository);
  }
}
