/*
 * Dagger factory that builds a SendbirdFMSMessageProcessor from a Context, a SendbirdChatManager
 * and a UserInfoRepository, each drawn from its own provider. Instances come from create() or the
 * constructor, and get() pulls all three dependencies afresh before calling the module method, so
 * the factory holds no processor of its own. The static method can be called directly with ready
 * values, and it throws if the module returns null.
 */
package ru.zalnotia.gr.driver.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.fms.SendbirdFMSMessageProcessor;
import ru.zalnotia.gr.driver.managers.SendbirdChatManager;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideSendbirdFMSMessageProcessorFactory implements Factory<SendbirdFMSMessageProcessor> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SendbirdChatManager> sendbirdChatManagerProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  public AppModule_ProvideSendbirdFMSMessageProcessorFactory(AppModule module,
      Provider<Context> contextProvider, Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sendbirdChatManagerProvider = sendbirdChatManagerProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public SendbirdFMSMessageProcessor get() {
    // Providers are asked in argument order, context first and user repository last; a provider
    // that builds its value lazily does so here, not when the factory is constructed.
    return provideSendbirdFMSMessageProcessor(module, contextProvider.get(), sendbirdChatManagerProvider.get(), userInfoRepositoryProvider.get());
  }

  public static AppModule_ProvideSendbirdFMSMessageProcessorFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider) {
    return new AppModule_ProvideSendbirdFMSMessageProcessorFactory(module, contextProvider, sendbirdChatManagerProvider, userInfoRepositoryProvider);
  }

  public static SendbirdFMSMessageProcessor provideSendbirdFMSMessageProcessor(AppModule instance,
      Context context, SendbirdChatManager sendbirdChatManager, UserInfoRepository userInfoRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSendbirdFMSMessageProcessor(context, sendbirdChatManager, userInfoRepository));
  }
}
