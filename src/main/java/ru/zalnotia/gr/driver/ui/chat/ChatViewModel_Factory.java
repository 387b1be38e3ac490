/*
 * Builds ChatViewModel for Dagger from three dependencies. The factory holds a provider for the
 * chat manager, the orders repository and the user info repository. get() queries each provider
 * and passes the results to newInstance, and create builds the factory from the same three
 * providers.
 */
package ru.zalnotia.gr.driver.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.managers.SendbirdChatManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<SendbirdChatManager> sendbirdChatManagerProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public ChatViewModel_Factory(Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.sendbirdChatManagerProvider = sendbirdChatManagerProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public ChatViewModel get() {
    // Each call asks each provider again, so instance sharing follows the providers' scoping. The
    // argument order matches the ChatViewModel constructor.
    return newInstance(sendbirdChatManagerProvider.get(), ordersRepositoryProvider.get(), userInfoRepositoryProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new ChatViewModel_Factory(sendbirdChatManagerProvider, ordersRepositoryProvider, userInfoRepositoryProvider);
  }

  public static ChatViewModel newInstance(SendbirdChatManager sendbirdChatManager,
      OrdersRepository ordersRepository, UserInfoRepository userInfoRepository) {
    // Constructs the view model directly, for callers that already hold all three dependencies.
    return new ChatViewModel(sendbirdChatManager, ordersRepository, userInfoRepository);
  }
}
