/*
 * Dagger factory that assembles the chat manager from six dependencies: a Context, the user-info
 * repository, the settings use case, the remote data source, the orders repository and the
 * chat-sorting use case. Each dependency is held as a Provider, so the factory can be built before
 * any of them exists. On get, the providers are resolved in parameter order and the values go
 * through the static helper to AppModule.provideSendbirdChatManager, which rejects a null result.
 */
package ru.zalnotia.gr.driver.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource;
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase;
import ru.zalnotia.gr.driver.domain.usecases.SortChatsUseCase;
import ru.zalnotia.gr.driver.managers.SendbirdChatManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideSendbirdChatManagerFactory implements Factory<SendbirdChatManager> {
  private final AppModule module;

  // Only Providers are stored, so no dependency is created until get runs.
  private final Provider<Context> contextProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<GetSettingsUseCase> getSettingsUseCaseProvider;

  // The remote data source is passed to the module next to the repositories, in the fourth
  // dependency slot.
  private final Provider<RemoteDataSource> remoteDataSourceProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  // The chat-sorting use case is resolved last, in the last parameter position.
  private final Provider<SortChatsUseCase> sortChatsUseCaseProvider;

  public AppModule_ProvideSendbirdChatManagerFactory(AppModule module,
      Provider<Context> contextProvider, Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<SortChatsUseCase> sortChatsUseCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.getSettingsUseCaseProvider = getSettingsUseCaseProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.sortChatsUseCaseProvider = sortChatsUseCaseProvider;
  }

  @Override
  public SendbirdChatManager get() {
    // Calls get on each of the six providers from left to right, then builds the manager. No
    // instance is kept, so repeated calls ask the module again and may build a new manager each
    // time.
    return provideSendbirdChatManager(module, contextProvider.get(), userInfoRepositoryProvider.get(), getSettingsUseCaseProvider.get(), remoteDataSourceProvider.get(), ordersRepositoryProvider.get(), sortChatsUseCaseProvider.get());
  }

  public static AppModule_ProvideSendbirdChatManagerFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<GetSettingsUseCase> getSettingsUseCaseProvider,
      Provider<RemoteDataSource> remoteDataSourceProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<SortChatsUseCase> sortChatsUseCaseProvider) {
    // Only forwards to the constructor; the argument order here must stay in step with the
    // constructor's parameter list.
    return new AppModule_ProvideSendbirdChatManagerFactory(module, contextProvider, userInfoRepositoryProvider, getSettingsUseCaseProvider, remoteDataSourceProvider, ordersRepositoryProvider, sortChatsUseCaseProvider);
  }

  public static SendbirdChatManager provideSendbirdChatManager(AppModule instance, Context context,
      UserInfoRepository userInfoRepository, GetSettingsUseCase getSettingsUseCase,
      RemoteDataSource remoteDataSource, OrdersRepository ordersRepository,
      SortChatsUseCase sortChatsUseCase) {
    // Throws if the module method returns null, so callers get either a manager or an exception,
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideSendbirdChatManager(context, userInfoRepository, getSettingsUseCase, remoteDataSource, ordersRepository, sortChatsUseCase));
  }
}
