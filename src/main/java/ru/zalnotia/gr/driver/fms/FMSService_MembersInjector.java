/*
 * Fills the eight dependency fields of an existing FMSService rather than constructing one. An
 * instance holds one provider per field and, in injectMembers, resolves each provider and assigns
 * the result; the static inject methods do the single assignments and are also called directly by
 * FMSService_Factory, which has no injector instance. Assignment writes straight to the fields, so
 * they must be visible from this package, and it overwrites whatever value a field held.
 */
package ru.zalnotia.gr.driver.fms;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.ClearOrderCustomSelectionForPickupUseCase;
import ru.zalnotia.gr.driver.managers.FireStoreManager;
import ru.zalnotia.gr.driver.managers.LoginManager;
import ru.zalnotia.gr.driver.managers.VisibilityManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

public final class FMSService_MembersInjector implements MembersInjector<FMSService> {
  /**
   * Providers are kept rather than values, so each injectMembers call resolves them again.
   */
  private final Provider<FmsTokenManager> fmsTokenManagerProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<OrdersRepository> ordersRepositoryProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  private final Provider<SendbirdFMSMessageProcessor> sendbirdFMSMessageProcessorProvider;

  private final Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<FireStoreManager> fireStoreManagerProvider;

  public FMSService_MembersInjector(Provider<FmsTokenManager> fmsTokenManagerProvider,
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

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<FMSService> create(
      Provider<FmsTokenManager> fmsTokenManagerProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<SendbirdFMSMessageProcessor> sendbirdFMSMessageProcessorProvider,
      Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<FireStoreManager> fireStoreManagerProvider) {
    return new FMSService_MembersInjector(fmsTokenManagerProvider, userInfoRepositoryProvider, ordersRepositoryProvider, visibilityManagerProvider, sendbirdFMSMessageProcessorProvider, clearOrderCustomSelectionForPickupUseCaseProvider, loginManagerProvider, fireStoreManagerProvider);
  }

  /**
   * Assigns all eight fields in declaration order, asking each provider once; calling it twice on
   * the same service replaces every field with whatever the providers return the second time. A
   * throwing provider stops the sequence, leaving earlier fields set and later ones unchanged.
   */
  @Override
  public void injectMembers(FMSService instance) {
    injectFmsTokenManager(instance, fmsTokenManagerProvider.get());
    injectUserInfoRepository(instance, userInfoRepositoryProvider.get());
    injectOrdersRepository(instance, ordersRepositoryProvider.get());
    injectVisibilityManager(instance, visibilityManagerProvider.get());
    injectSendbirdFMSMessageProcessor(instance, sendbirdFMSMessageProcessorProvider.get());
    injectClearOrderCustomSelectionForPickupUseCase(instance, clearOrderCustomSelectionForPickupUseCaseProvider.get());
    injectLoginManager(instance, loginManagerProvider.get());
    injectFireStoreManager(instance, fireStoreManagerProvider.get());
  }

  /**
   * Plain field store with no checks: a null argument is written as is, and the previous value is
   * lost.
   */
  public static void injectFmsTokenManager(FMSService instance, FmsTokenManager fmsTokenManager) {
    instance.fmsTokenManager = fmsTokenManager;
  }

  /**
   * Same pattern as the other static setters; being static lets the factory call it on an instance
   * it has just constructed.
   */
  public static void injectUserInfoRepository(FMSService instance,
      UserInfoRepository userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }

  public static void injectOrdersRepository(FMSService instance,
      OrdersRepository ordersRepository) {
    instance.ordersRepository = ordersRepository;
  }

  public static void injectVisibilityManager(FMSService instance,
      VisibilityManager visibilityManager) {
    instance.visibilityManager = visibilityManager;
  }

  public static void injectSendbirdFMSMessageProcessor(FMSService instance,
      SendbirdFMSMessageProcessor sendbirdFMSMessageProcessor) {
    instance.sendbirdFMSMessageProcessor = sendbirdFMSMessageProcessor;
  }

  public static void injectClearOrderCustomSelectionForPickupUseCase(FMSService instance,
      ClearOrderCustomSelectionForPickupUseCase clearOrderCustomSelectionForPickupUseCase) {
    instance.clearOrderCustomSelectionForPickupUseCase = clearOrderCustomSelectionForPickupUseCase;
  }

  /**
   * The login manager is the seventh of the eight assignments in injectMembers.
   */
  public static void injectLoginManager(FMSService instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }

  /**
   * Last assignment in both injectMembers and the factory's get, so the FireStore manager is the
   * final field set before either method returns.
   */
  public static void injectFireStoreManager(FMSService instance,
      FireStoreManager fireStoreManager) {
    instance.fireStoreManager = fireStoreManager;
  }
}
