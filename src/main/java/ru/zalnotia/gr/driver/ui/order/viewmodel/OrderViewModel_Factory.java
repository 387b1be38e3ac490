/*
 * Builds OrderViewModel objects for Dagger from twenty dependency providers. The constructor and
 * the static create only store the providers, and nothing is resolved at that point. Each get()
 * asks every provider for a value in a fixed order and hands the results to newInstance, which
 * calls the OrderViewModel constructor. newInstance can also be called directly with ready
 * objects, which skips the providers. The only state is the twenty final provider fields, which
 * are set once, so one factory can serve any number of get() calls.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zalnotia.gr.driver.domain.usecases.ClearOrderCustomSelectionForPickupUseCase;
import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetCustomerAgeIsOkToTakeLiquorUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetDropoffActionsUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetFullSendStatusDropOffUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetListNotActionsOrdersForPickUpUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetListOrdersByStopOrIdForTransitDropOffUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetMenuForOrderUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetNeedRateTheAppUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetPickupActionsUseCase;
import ru.zalnotia.gr.driver.domain.usecases.GetResultBulkCompleteDropOffUseCase;
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase;
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase;
import ru.zalnotia.gr.driver.domain.usecases.SendHelpUsImproveCommentsUseCase;
import ru.zalnotia.gr.driver.managers.SendbirdChatManager;
import ru.zalnotia.gr.driver.managers.VisibilityManager;
import ru.zalnotia.gr.driver.repositories.OrdersRepository;
import ru.zalnotia.gr.driver.repositories.UserInfoRepository;

/**
 * As a Factory, which Dagger treats as a Provider, an instance can be passed wherever a
 * Provider<OrderViewModel> is expected. Each get() on it yields a fresh view model rather than a
 * cached one.
 */
public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  /**
   * Each field holds a provider, not the dependency itself, so the dependency is looked up again
   * on every get(). Whether that lookup returns the same object each time depends on how the
   * provider was bound, not on this class.
   */
  private final Provider<OrdersRepository> ordersRepositoryProvider;

  /**
   * The saved-state handle is fetched through a provider like the other dependencies, so each view
   * model gets whatever this provider returns at the moment get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider;

  private final Provider<OrderActionsUseCase> orderActionsUseCaseProvider;

  private final Provider<GetCustomerAgeIsOkToTakeLiquorUseCase> getCustomerAgeIsOkToTakeLiquorUseCaseProvider;

  private final Provider<DriverProfileUseCase> driverProfileUseCaseProvider;

  private final Provider<GetDropoffActionsUseCase> getDropoffActionsUseCaseProvider;

  private final Provider<GetMenuForOrderUseCase> getMenuForOrderUseCaseProvider;

  private final Provider<VisibilityManager> visibilityManagerProvider;

  private final Provider<GetPickupActionsUseCase> getPickupActionsUseCaseProvider;

  private final Provider<SendbirdChatManager> sendbirdChatManagerProvider;

  private final Provider<InternetStateUseCase> internetStateUseCaseProvider;

  private final Provider<UserInfoRepository> userInfoRepositoryProvider;

  private final Provider<GetNeedRateTheAppUseCase> getNeedRateTheAppUseCaseProvider;

  private final Provider<SendHelpUsImproveCommentsUseCase> sendHelpUsImproveCommentsUseCaseProvider;

  private final Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider;

  private final Provider<GetListNotActionsOrdersForPickUpUseCase> getListNotActionsOrdersForPickUpUseCaseProvider;

  private final Provider<GetFullSendStatusDropOffUseCase> getFullSendStatusDropOffUseCaseProvider;

  private final Provider<GetListOrdersByStopOrIdForTransitDropOffUseCase> getListOrdersByStopOrIdForTransitDropOffUseCaseProvider;

  private final Provider<GetResultBulkCompleteDropOffUseCase> getResultBulkCompleteDropOffUseCaseProvider;

  /**
   * create passes its arguments to this constructor by position, and get passes the provider
   * results to newInstance by position. A new dependency must therefore go in at the matching
   * position in each of these lists, or the arguments stop lining up.
   */
  public OrderViewModel_Factory(Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider,
      Provider<GetCustomerAgeIsOkToTakeLiquorUseCase> getCustomerAgeIsOkToTakeLiquorUseCaseProvider,
      Provider<DriverProfileUseCase> driverProfileUseCaseProvider,
      Provider<GetDropoffActionsUseCase> getDropoffActionsUseCaseProvider,
      Provider<GetMenuForOrderUseCase> getMenuForOrderUseCaseProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<GetPickupActionsUseCase> getPickupActionsUseCaseProvider,
      Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<GetNeedRateTheAppUseCase> getNeedRateTheAppUseCaseProvider,
      Provider<SendHelpUsImproveCommentsUseCase> sendHelpUsImproveCommentsUseCaseProvider,
      Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider,
      Provider<GetListNotActionsOrdersForPickUpUseCase> getListNotActionsOrdersForPickUpUseCaseProvider,
      Provider<GetFullSendStatusDropOffUseCase> getFullSendStatusDropOffUseCaseProvider,
      Provider<GetListOrdersByStopOrIdForTransitDropOffUseCase> getListOrdersByStopOrIdForTransitDropOffUseCaseProvider,
      Provider<GetResultBulkCompleteDropOffUseCase> getResultBulkCompleteDropOffUseCaseProvider) {
    // Providers are stored without null checks. A null provider passes through here and only
    // fails, with a NullPointerException, when get() calls it.
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.ordersManipulationUseCaseProvider = ordersManipulationUseCaseProvider;
    this.orderActionsUseCaseProvider = orderActionsUseCaseProvider;
    this.getCustomerAgeIsOkToTakeLiquorUseCaseProvider = getCustomerAgeIsOkToTakeLiquorUseCaseProvider;
    this.driverProfileUseCaseProvider = driverProfileUseCaseProvider;
    this.getDropoffActionsUseCaseProvider = getDropoffActionsUseCaseProvider;
    this.getMenuForOrderUseCaseProvider = getMenuForOrderUseCaseProvider;
    this.visibilityManagerProvider = visibilityManagerProvider;
    this.getPickupActionsUseCaseProvider = getPickupActionsUseCaseProvider;
    this.sendbirdChatManagerProvider = sendbirdChatManagerProvider;
    this.internetStateUseCaseProvider = internetStateUseCaseProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.getNeedRateTheAppUseCaseProvider = getNeedRateTheAppUseCaseProvider;
    this.sendHelpUsImproveCommentsUseCaseProvider = sendHelpUsImproveCommentsUseCaseProvider;
    this.clearOrderCustomSelectionForPickupUseCaseProvider = clearOrderCustomSelectionForPickupUseCaseProvider;
    this.getListNotActionsOrdersForPickUpUseCaseProvider = getListNotActionsOrdersForPickUpUseCaseProvider;
    this.getFullSendStatusDropOffUseCaseProvider = getFullSendStatusDropOffUseCaseProvider;
    this.getListOrdersByStopOrIdForTransitDropOffUseCaseProvider = getListOrdersByStopOrIdForTransitDropOffUseCaseProvider;
    // After this last assignment the factory is complete. Every field is final, so no later method
    // can replace a provider.
    this.getResultBulkCompleteDropOffUseCaseProvider = getResultBulkCompleteDropOffUseCaseProvider;
  }

  /**
   * Resolution happens here, not at construction. The twenty provider calls run left to right, in
   * Java's argument-evaluation order, before newInstance is entered. For example, two calls to
   * get() make forty provider calls and return two distinct OrderViewModel objects. If any
   * provider throws, the exception propagates and no view model is built.
   */
  @Override
  public OrderViewModel get() {
    // Values are listed in newInstance's parameter order. The first comes from the
    // orders-repository provider and the last from the bulk-complete drop-off provider.
    return newInstance(ordersRepositoryProvider.get(), savedStateHandleProvider.get(), ordersManipulationUseCaseProvider.get(), orderActionsUseCaseProvider.get(), getCustomerAgeIsOkToTakeLiquorUseCaseProvider.get(), driverProfileUseCaseProvider.get(), getDropoffActionsUseCaseProvider.get(), getMenuForOrderUseCaseProvider.get(), visibilityManagerProvider.get(), getPickupActionsUseCaseProvider.get(), sendbirdChatManagerProvider.get(), internetStateUseCaseProvider.get(), userInfoRepositoryProvider.get(), getNeedRateTheAppUseCaseProvider.get(), sendHelpUsImproveCommentsUseCaseProvider.get(), clearOrderCustomSelectionForPickupUseCaseProvider.get(), getListNotActionsOrdersForPickUpUseCaseProvider.get(), getFullSendStatusDropOffUseCaseProvider.get(), getListOrdersByStopOrIdForTransitDropOffUseCaseProvider.get(), getResultBulkCompleteDropOffUseCaseProvider.get());
  }

  /**
   * Static shortcut that does exactly what the constructor does, with no caching or validation.
   * Calling it twice with the same providers gives two independent factories.
   */
  public static OrderViewModel_Factory create(Provider<OrdersRepository> ordersRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<OrdersManipulationUseCase> ordersManipulationUseCaseProvider,
      Provider<OrderActionsUseCase> orderActionsUseCaseProvider,
      Provider<GetCustomerAgeIsOkToTakeLiquorUseCase> getCustomerAgeIsOkToTakeLiquorUseCaseProvider,
      Provider<DriverProfileUseCase> driverProfileUseCaseProvider,
      Provider<GetDropoffActionsUseCase> getDropoffActionsUseCaseProvider,
      Provider<GetMenuForOrderUseCase> getMenuForOrderUseCaseProvider,
      Provider<VisibilityManager> visibilityManagerProvider,
      Provider<GetPickupActionsUseCase> getPickupActionsUseCaseProvider,
      Provider<SendbirdChatManager> sendbirdChatManagerProvider,
      Provider<InternetStateUseCase> internetStateUseCaseProvider,
      Provider<UserInfoRepository> userInfoRepositoryProvider,
      Provider<GetNeedRateTheAppUseCase> getNeedRateTheAppUseCaseProvider,
      Provider<SendHelpUsImproveCommentsUseCase> sendHelpUsImproveCommentsUseCaseProvider,
      Provider<ClearOrderCustomSelectionForPickupUseCase> clearOrderCustomSelectionForPickupUseCaseProvider,
      Provider<GetListNotActionsOrdersForPickUpUseCase> getListNotActionsOrdersForPickUpUseCaseProvider,
      Provider<GetFullSendStatusDropOffUseCase> getFullSendStatusDropOffUseCaseProvider,
      Provider<GetListOrdersByStopOrIdForTransitDropOffUseCase> getListOrdersByStopOrIdForTransitDropOffUseCaseProvider,
      Provider<GetResultBulkCompleteDropOffUseCase> getResultBulkCompleteDropOffUseCaseProvider) {
    // Arguments are forwarded in constructor order, so the returned factory holds exactly the
    // providers given here.
    return new OrderViewModel_Factory(ordersRepositoryProvider, savedStateHandleProvider, ordersManipulationUseCaseProvider, orderActionsUseCaseProvider, getCustomerAgeIsOkToTakeLiquorUseCaseProvider, driverProfileUseCaseProvider, getDropoffActionsUseCaseProvider, getMenuForOrderUseCaseProvider, visibilityManagerProvider, getPickupActionsUseCaseProvider, sendbirdChatManagerProvider, internetStateUseCaseProvider, userInfoRepositoryProvider, getNeedRateTheAppUseCaseProvider, sendHelpUsImproveCommentsUseCaseProvider, clearOrderCustomSelectionForPickupUseCaseProvider, getListNotActionsOrdersForPickUpUseCaseProvider, getFullSendStatusDropOffUseCaseProvider, getListOrdersByStopOrIdForTransitDropOffUseCaseProvider, getResultBulkCompleteDropOffUseCaseProvider);
  }

  /**
   * Builds a view model from already-resolved objects with no provider involved, so a caller that
   * already holds the dependencies can construct one directly. Its parameter list mirrors the
   * OrderViewModel constructor one for one, and get relies on that same order when it forwards the
   * provider results.
   */
  public static OrderViewModel newInstance(OrdersRepository ordersRepository,
      SavedStateHandle savedStateHandle, OrdersManipulationUseCase ordersManipulationUseCase,
      OrderActionsUseCase orderActionsUseCase,
      GetCustomerAgeIsOkToTakeLiquorUseCase getCustomerAgeIsOkToTakeLiquorUseCase,
      DriverProfileUseCase driverProfileUseCase, GetDropoffActionsUseCase getDropoffActionsUseCase,
      GetMenuForOrderUseCase getMenuForOrderUseCase, VisibilityManager visibilityManager,
      GetPickupActionsUseCase getPickupActionsUseCase, SendbirdChatManager sendbirdChatManager,
      InternetStateUseCase internetStateUseCase, UserInfoRepository userInfoRepository,
      GetNeedRateTheAppUseCase getNeedRateTheAppUseCase,
      SendHelpUsImproveCommentsUseCase sendHelpUsImproveCommentsUseCase,
      ClearOrderCustomSelectionForPickupUseCase clearOrderCustomSelectionForPickupUseCase,
      GetListNotActionsOrdersForPickUpUseCase getListNotActionsOrdersForPickUpUseCase,
      GetFullSendStatusDropOffUseCase getFullSendStatusDropOffUseCase,
      GetListOrdersByStopOrIdForTransitDropOffUseCase getListOrdersByStopOrIdForTransitDropOffUseCase,
      GetResultBulkCompleteDropOffUseCase getResultBulkCompleteDropOffUseCase) {
    // Each call creates a new OrderViewModel, and nothing is reused between calls. Arguments are
    // forwarded exactly as given, including any nulls.
    return new OrderViewModel(ordersRepository, savedStateHandle, ordersManipulationUseCase, orderActionsUseCase, getCustomerAgeIsOkToTakeLiquorUseCase, driverProfileUseCase, getDropoffActionsUseCase, getMenuForOrderUseCase, visibilityManager, getPickupActionsUseCase, sendbirdChatManager, internetStateUseCase, userInfoRepository, getNeedRateTheAppUseCase, sendHelpUsImproveCommentsUseCase, clearOrderCustomSelectionForPickupUseCase, getListNotActionsOrdersForPickUpUseCase, getFullSendStatusDropOffUseCase, getListOrdersByStopOrIdForTransitDropOffUseCase, getResultBulkCompleteDropOffUseCase);
  }
}
