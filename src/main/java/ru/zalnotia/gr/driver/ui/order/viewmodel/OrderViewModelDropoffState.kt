/*
 * Derives the dropoff screen's visibility flags and its list of available actions as flows from a
 * single order stream. The actions list is rebuilt from the order, the upload-in-progress flag of
 * OrderActionsUseCase and the local needReturnOrder flag. Several flags are built from other flags
 * rather than from the order alone. needReturnOrder is the only mutable flag that the derived
 * flows read.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.usecases.GetDropoffActionsUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.managers.VisibilityManager

class OrderViewModelDropoffState(
    order: Flow<Order?>,
    orderActionsUseCase: OrderActionsUseCase,
    getDropoffActionsUseCase: GetDropoffActionsUseCase,
    visibilityManager: VisibilityManager,
    ) {

    // Ужасная хрень для того чтобы флаг вернуть сразу менял действия
    val needReturnOrder = MutableStateFlow(false)

    val completeDropoffInProgress = MutableStateFlow(false)

    /**
     * Starts at StateOk; nothing in this class writes it afterwards.
     */
    val requiredActionsStateWhenTryToComplete =
        MutableStateFlow<RequiredActionsStateWhenTryToComplete>(RequiredActionsStateWhenTryToComplete.StateOk)

    /**
     * Equal consecutive lists are dropped before the 100 ms debounce. When inputs change in a
     * quick burst, only the last list is emitted.
     */
    val actions: Flow<List<Action>> = combine(
        order,
        orderActionsUseCase.uploadInProgress,
        needReturnOrder
    ) { order, uploadActionInProgress, needReturn ->
        getDropoffActionsUseCase.invoke(
            order = order,
            uploadInProgress = uploadActionInProgress,
            needReturn = needReturn,
        )
    }
        .distinctUntilChanged()
        .debounce(100)

    /**
     * False for a null order, and for a picked-up order whose actions list is empty.
     */
    val dropoffActionsIsVisible = combine(order, actions) { order, actions ->
        order?.status == OrderStatus.PICKED_UP && actions.isNotEmpty()
    }
    /**
     * Emits true for every order emission, null included.
     */
    val navigateToDropoffIsVisible = order.map { true }
    val dropoffNotesIsVisible = order.map { order ->
        !order?.notes.isNullOrBlank()
    }
    val contactCustomerIsVisible = order.map { order ->
        !order?.customerPhone.isNullOrBlank()
    }
    /**
     * For a liquor order, exactly one of this flag and returnOrderIsVisible is true, chosen by
     * needReturnOrder. A non-liquor or null order hides both.
     */
    val checkAgeIsVisible = combine(
        order,
        needReturnOrder
    ) { order, needReturnOrder ->
        order?.liquor == true && !needReturnOrder
    }
    val returnOrderIsVisible = combine(
        order,
        needReturnOrder
    ) { order, needReturnOrder ->
        order?.liquor == true && needReturnOrder
    }
    val contactlessDeliveryIsVisible = order.map { order ->
        order?.contactlessDelivery ?: false
    }
    val orderInfoSeparateLineIsVisible = combine(
        order,
        checkAgeIsVisible,
        returnOrderIsVisible,
        contactlessDeliveryIsVisible
    ) { order, checkAgeIsVisible, returnOrderIsVisible, contactlessDeliveryIsVisible ->
            (order?.run {
                // A zero pay or tip counts as absent. With driverPay 0.0, tip null and no payment
                // type or cash, only the three combined flags can show the line.
                driverPay?.let { it != 0.0 } ?: false ||
                tip?.let { it != 0.0 } ?: false ||
                paymentType != null ||
                cash != null
            } ?: false) ||
                checkAgeIsVisible ||
                returnOrderIsVisible ||
                contactlessDeliveryIsVisible
        }
    /**
     * Also hidden whenever VisibilityManager reports not visible.
     */
    val completeDropoffIsVisible = combine(order, visibilityManager.isVisible) { order, isVisible ->
        order?.status == OrderStatus.PICKED_UP && isVisible
    }
    val buttonsGroupIsVisible = combine(
        contactCustomerIsVisible,
        navigateToDropoffIsVisible
    ) {
            contactCustomerIsVisible, navigateToCustomerIsVisible -> contactCustomerIsVisible || navigateToCustomerIsVisible
    }
    /**
     * True when the order is picked up but the API status is still AT_PICKUP.
     */
    val startDeliveryInsteadOfCompleteDropoff = order.map { order ->
        order?.status == OrderStatus.PICKED_UP && order.apiStatus == OrderApiStatus.AT_PICKUP
    }
}
