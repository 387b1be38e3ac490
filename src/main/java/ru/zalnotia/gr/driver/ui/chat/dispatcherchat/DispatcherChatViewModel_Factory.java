/*
 * Builds DispatcherChatViewModel instances for Dagger. Each get call pulls a SendbirdChatManager
 * from the stored provider and passes it to newInstance, which only calls the view model's
 * constructor. Every call yields a new view model.
 */
package ru.zalnotia.gr.driver.ui.chat.dispatcherchat;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.managers.SendbirdChatManager;

public final class DispatcherChatViewModel_Factory implements Factory<DispatcherChatViewModel> {
  /**
   * Queried on each get, so the binding's own scope decides whether view models share one manager.
   */
  private final Provider<SendbirdChatManager> sendbirdChatManagerProvider;

  public DispatcherChatViewModel_Factory(Provider<SendbirdChatManager> sendbirdChatManagerProvider) {
    this.sendbirdChatManagerProvider = sendbirdChatManagerProvider;
  }

  @Override
  public DispatcherChatViewModel get() {
    return newInstance(sendbirdChatManagerProvider.get());
  }

  public static DispatcherChatViewModel_Factory create(
      Provider<SendbirdChatManager> sendbirdChatManagerProvider) {
    return new DispatcherChatViewModel_Factory(sendbirdChatManagerProvider);
  }

  /**
   * Lets callers that already hold a manager skip the provider.
   */
  public static DispatcherChatViewModel newInstance(SendbirdChatManager sendbirdChatManager) {
    return new DispatcherChatViewModel(sendbirdChatManager);
  }
}
