/*
 * Builds ArchiveOrderViewModel for Dagger from five dependencies. The factory holds one Provider
 * per dependency. Each get() call asks every provider for a value and hands the results to
 * newInstance, which calls the view-model constructor. create builds the factory from providers,
 * and newInstance lets a caller that already has the dependencies skip the providers.
 */
package ru.zalnotia.gr.driver.ui.archiveorder;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.GetDropoffActionsForArchiveOrderUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase;
import ru.zalnotia.gr.driver.managers.SendbirdChatManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;

public final class ArchiveOrderViewModel_Factory implements Factory<ArchiveOrderViewModel> {
  /**
   * One provider per constructor parameter, stored in constructor order; the chat manager provider
   * is the last.
   */
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetDropoffActionsForArchiveOrderUseCase> getDropoffActionsForArchiveOrderUseCaseProvider;

  private final Provider<OrderActionsUseCase> orderActionsUseCaseProvider;

  private final Provider<SendbirdChatManager> sendbirdChatManagerProvider;

  public ArchiveOrderViewModel_Factory(Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetDropoffActionsForArchiveOrderUseCase> getDropoffActionsForArchiveOrderUseCaseProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider,
      Provider<SendbirdChatManager> sendbirdChatManagerProvider) {
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getDropoffActionsForArchiveOrderUseCaseProvider = getDropoffActionsForArchiveOrderUseCaseProvider;
    this.orderActionsUseCaseProvider = orderActionsUseCaseProvider;
    this.sendbirdChatManagerProvider = sendbirdChatManagerProvider;
  }

  @Override
  public ArchiveOrderViewModel get() {
    // Queries every provider on every call, so whether two view models share a dependency depends
    // on how that provider is scoped. The argument order must match the ArchiveOrderViewModel
    // constructor exactly.
    return newInstance(ordersRepositoryProvider.get(), savedStateHandleProvider.get(), getDropoffActionsForArchiveOrderUseCaseProvider.get(), orderActionsUseCaseProvider.get(), sendbirdChatManagerProvider.get());
  }

  public static ArchiveOrderViewModel_Factory create(
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetDropoffActionsForArchiveOrderUseCase> getDropoffActionsForArchiveOrderUseCaseProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider,
      Provider<SendbirdChatManager> sendbirdChatManagerProvider) {
    // Static entry point with the same parameters as the constructor, which keeps callers
    // independent of the constructor.
    return new ArchiveOrderViewModel_Factory(ordersRepositoryProvider, savedStateHandleProvider, getDropoffActionsForArchiveOrderUseCaseProvider, orderActionsUseCaseProvider, sendbirdChatManagerProvider);
  }

  public static ArchiveOrderViewModel newInstance(OrdersRepository ordersRepository,
      SavedStateHandle savedStateHandle,
      GetDropoffActionsForArchiveOrderUseCase getDropoffActionsForArchiveOrderUseCase,
      OrderActionsUseCase orderActionsUseCase, SendbirdChatManager sendbirdChatManager) {
    // Direct construction with no lookups, for callers that already hold all five dependencies.
    return new ArchiveOrderViewModel(ordersRepository, savedStateHandle, getDropoffActionsForArchiveOrderUseCase, orderActionsUseCase, sendbirdChatManager);
  }
}
