/*
 * Derives the pickup section's action list and visibility flags from the order flow, the main
 * state's return flag, upload progress and a visibility manager. Each property is a cold flow
 * built with map or combine, so it recomputes whenever any input emits, and a combine emits
 * nothing until every input has emitted once. The pickup action list also feeds
 * pickupActionsIsVisible. Two MutableStateFlows hold completion state that callers can read and
 * set.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.OrderReady
import ru.zalnotia.gr.driver.domain.usecases.GetPickupActionsUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.managers.VisibilityManager

class OrderViewModelPickupState(

    order: Flow<Order?>,
    mainState: OrderViewModelMainState,
    orderActionsUseCase: OrderActionsUseCase,
    getPickupActionsUseCase : GetPickupActionsUseCase,
    visibilityManager: VisibilityManager

) {

    // === pickup actions state
    // Забрать заказ
    val actions = combine(
        order,
        orderActionsUseCase.uploadInProgress
    ) { order, loading ->
        val actions = getPickupActionsUseCase.invoke(order, loading)
        // Logs every computed list, so repeats appear here before distinctUntilChanged drops them
        // and debounce passes only a list followed by 100 ms without a new one.
        Log.d("actions: ", actions.toString())
        actions
    }
        .distinctUntilChanged()
        .debounce(100)

    /**
     * The return flag alone makes this true, even for a null order; otherwise it needs an order
     * whose pickup is not complete.
     */
    val navigateToPickupIsVisible = combine(order, mainState.returnInProgress) { order, returnInProgress ->
        (order != null && order.pickupIsComplete.not()) || returnInProgress
    }
    // Примечание к заказу
    val pickUpNotesIsVisible = order.map { order ->
        order?.pickupNotes.isNullOrBlank().not()
    }
    // Действия с заказом
    val pickupActionsIsVisible = combine(
        order,
        mainState.returnInProgress,
        actions
    ) { order, returnInProgress, actions ->
        order != null && order.pickupIsComplete.not() && !returnInProgress && actions.isEmpty().not()
    }
    // Завершить заказ на pickup
    val completePickupIsVisible = combine(
        order,
        mainState.returnInProgress,
        visibilityManager.isVisible
        ) { order, returnInProgress, isVisible ->
        ((order != null && order.pickupIsComplete.not()) || returnInProgress) && isVisible
    }

    // Заказ Забран
    val completedPickupLabelIsVisible = combine(order, mainState.returnInProgress) { order, returnInProgress ->
        order != null && order.pickupIsComplete && !returnInProgress
    }

    // Блок оплаты
    val pickupPaymentIsVisible = mainState.returnInProgress.map { it }

    /**
     * A null order, null restaurant or blank phone all hide the contact option.
     */
    val contactPickupIsVisible = order.map { order ->
        order?.restaurant?.phone.isNullOrBlank().not()
    }

    /**
     * Shows the group when either button inside it would be visible.
     */
    val buttonsGroupIsVisible = contactPickupIsVisible.combine(navigateToPickupIsVisible) {
        contactPickup, navigate -> contactPickup || navigate
    }

    /**
     * Starts false; nothing in this class writes it.
     */
    val completePickupInProgress = MutableStateFlow<Boolean>(false)
    val requiredActionsStateWhenTryToComplete = MutableStateFlow<RequiredActionsStateWhenTryToComplete>(RequiredActionsStateWhenTryToComplete.StateOk)

    /**
     * A null order gives false. NOT_READY counts only while the status is not TRANSIT_TO_DROPOFF,
     * but FOOD_NOT_READY always counts.
     */
    val orderIsNotReadyIsVisible = order.map { order ->
        order?.apiStatus == OrderApiStatus.FOOD_NOT_READY || (order?.orderReady == OrderReady.NOT_READY && order.apiStatus != OrderApiStatus.TRANSIT_TO_DROPOFF)
    }

    /**
     * For example, READY with status AT_PICKUP gives false.
     */
    val orderIsReadyIsVisible = order.map { order ->
        order?.orderReady == OrderReady.READY && (order.apiStatus != OrderApiStatus.AT_PICKUP && order.apiStatus != OrderApiStatus.TRANSIT_TO_DROPOFF)
    }

    val cateringLabelIsVisible = order.map { order ->
        (order?.catering == true)
    }

    /**
     * Always false outside a return. During one, a nonzero driverPay or tip, or a set paymentType
     * or cash, makes it true.
     */
    val paymentSeparateLineIsVisible = order.combine(mainState.returnInProgress) { order, returnInProgress ->
        ((order?.driverPay != null && order.driverPay != 0.0) || (order?.tip != null && order.tip != 0.0) ||
                (order != null && (order.paymentType != null || order.cash != null))) && returnInProgress

    }
}
