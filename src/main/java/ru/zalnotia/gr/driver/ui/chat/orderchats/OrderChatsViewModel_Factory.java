/*
 * Creates OrderChatsViewModel instances for Dagger from two providers. get asks the chat-manager
 * provider first, then the orders-repository provider, and passes both to newInstance, which calls
 * the constructor in that argument order. Each get returns a new view model.
 */
package ru.zalnotia.gr.driver.ui.chat.orderchats;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.managers.SendbirdChatManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;

public final class OrderChatsViewModel_Factory implements Factory<OrderChatsViewModel> {
  /**
   * Asked for an instance on every get; the binding's scope decides whether instances are shared.
   */
  private final Provider<SendbirdChatManager> sendbirdChatManagerProvider;

  /**
   * Second provider; get resolves it after the chat manager.
   */
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  public OrderChatsViewModel_Factory(Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    this.sendbirdChatManagerProvider = sendbirdChatManagerProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public OrderChatsViewModel get() {
    return newInstance(sendbirdChatManagerProvider.get(), ordersRepositoryProvider.get());
  }

  public static OrderChatsViewModel_Factory create(
      Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<OrdersRepository> ordersRepositoryProvider) {
    return new OrderChatsViewModel_Factory(sendbirdChatManagerProvider, ordersRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies; the argument order
   * must match the constructor's.
   */
  public static OrderChatsViewModel newInstance(SendbirdChatManager sendbirdChatManager,
      OrdersRepository ordersRepository) {
    return new OrderChatsViewModel(sendbirdChatManager, ordersRepository);
  }
}
