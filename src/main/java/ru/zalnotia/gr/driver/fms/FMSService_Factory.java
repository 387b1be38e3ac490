/*
 * Assembles an FMSService in two stages: the no-argument constructor runs first, then eight fields
 * are filled one by one through the static setters of FMSService_MembersInjector. The factory
 * keeps one provider per field and consults each on every get, so no dependency is cached here.
 * Because the fields are assigned after construction, the FMSService constructor cannot rely on
 * any of them.
 */
package ru.zalnotia.gr.driver.fms;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.ClearOrderCustomSelectionForPickupUseCase;
import ru.zalnotia.gr.driver.managers.FireStoreManager;
import ru.zalnotia.gr.driver.managers.LoginManager;
import ru.zalnotia.gr.driver.managers.VisibilityManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class FMSService_Factory implements Factory<FMSService> {
  /**
   * One provider per injected field; the set and order match those in FMSService_MembersInjector,
   * so adding a dependency means changing both classes.
   */
  private final Provider<FmsTokenManager> fmsTokenManagerProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  private final Provider<SendbirdFMSMessageProcessor> sendbirdFMSMessageProcessorProvider;

  private final Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<FireStoreManager> fireStoreManagerProvider;

  public FMSService_Factory(Provider<FmsTokenManager> fmsTokenManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<SendbirdFMSMessageProcessor> sendbirdFMSMessageProcessorProvider,
      Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<FireStoreManager> fireStoreManagerProvider) {
    this.fmsTokenManagerProvider = fmsTokenManagerProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
    this.sendbirdFMSMessageProcessorProvider = sendbirdFMSMessageProcessorProvider;
    this.clearOrderCustomSelectionForPickupUseCaseProvider = clearOrderCustomSelectionForPickupUseCaseProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.fireStoreManagerProvider = fireStoreManagerProvider;
  }

  @Override
  public FMSService get() {
    // Construct first with no arguments; the dependencies cannot be passed to the constructor,
    // since newInstance takes none.
    FMSService instance = newInstance();
    // Fields are set in declaration order, token manager first and FireStore manager last; if a
    // provider throws, the exception reaches the caller and the partly filled instance is never
    // returned.
    FMSService_MembersInjector.injectFmsTokenManager(instance, fmsTokenManagerProvider.get());
    FMSService_MembersInjector.injectUserInfoRepository(instance, userInfoRepositoryProvider.get());
    FMSService_MembersInjector.injectOrdersRepository(instance, ordersRepositoryProvider.get());
    FMSService_MembersInjector.injectVisibilityManager(instance, visibilityManagerProvider.get());
    FMSService_MembersInjector.injectSendbirdFMSMessageProcessor(instance, sendbirdFMSMessageProcessorProvider.get());
    FMSService_MembersInjector.injectClearOrderCustomSelectionForPickupUseCase(instance, clearOrderCustomSelectionForPickupUseCaseProvider.get());
    FMSService_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    FMSService_MembersInjector.injectFireStoreManager(instance, fireStoreManagerProvider.get());
    // Only an instance with all eight fields assigned reaches the caller.
    return instance;
  }

  /**
   * Static shortcut to the constructor, taking the same eight providers in the same order.
   */
  public static FMSService_Factory create(Provider<FmsTokenManager> fmsTokenManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<SendbirdFMSMessageProcessor> sendbirdFMSMessageProcessorProvider,
      Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<FireStoreManager> fireStoreManagerProvider) {
    return new FMSService_Factory(fmsTokenManagerProvider, userInfoRepositoryProvider, ordersRepositoryProvider, visibilityManagerProvider, sendbirdFMSMessageProcessorProvider, clearOrderCustomSelectionForPickupUseCaseProvider, loginManagerProvider, fireStoreManagerProvider);
  }

  /**
   * Bare construction with no injection; a caller using this directly gets an FMSService whose
   * eight fields have not been set by this class.
   */
  public static FMSService newInstance() {
    return new FMSService();
  }
}
