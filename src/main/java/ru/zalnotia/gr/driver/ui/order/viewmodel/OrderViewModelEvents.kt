/*
 * Gathers the one-shot signals the order view model sends to its screen, one Channel per kind of
 * signal. Signals that need data get a small parameter class declared next to their channel, and
 * plain signals carry Unit.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.channels.Channel

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.Restaurant
import ru.zalnotia.gr.driver.managers.SendbirdChatManager

/**
 * Все события для вм собраны в одном классе.
 */
class OrderViewModelEvents {
    /**
     * Only askForReturnRoute has a default, false, so callers may omit it; restaurant may be null.
     */
    data class OrderCompleteEventParams(
        val isOk: Boolean,
        val askForReturnRoute: Boolean = false,
        val restaurant: Restaurant?,
        val showRateTheAppDialog: Boolean
    )

    /**
     * Channels built with no capacity are rendezvous: send suspends until a receiver takes the
     * value, and each value reaches only one receiver.
     */
    val orderCompleteIsOkEvent = Channel<OrderCompleteEventParams>()

    val declineOkEvent = Channel<Unit>()

    val returnCompletedEvent = Channel<Unit>()

    val navigateToPlaceEvent =
        Channel<OrderViewModel.NavigateToPlaceInfo>()

    /**
     * Success holds a PickupCompletingCase value in needShowNavigateToNextStopDialog, not a flag;
     * Error holds nothing.
     */
    sealed interface PickupCompletingStatusChangedEventParams {
        data class Success(
            val needShowNavigateToNextStopDialog: PickupCompletingCase,
        ) : PickupCompletingStatusChangedEventParams

        object Error : PickupCompletingStatusChangedEventParams
    }

    val pickupCompletingStatusChangedEvent =
        Channel<PickupCompletingStatusChangedEventParams>()

    /**
     * Carries the exception together with the internet availability value given when it was built.
     */
    data class ConnectionErrorEventParams(
        val internetIsAvailable: Boolean,
        val error: Exception
    )

    val connectionErrorEvent =
        Channel<ConnectionErrorEventParams>()

    val openOrderChatEvent =
        Channel<SendbirdChatManager.ChatInfo>()

    val openOrderChatErrorEvent =
        Channel<Exception>()

    /**
     * Sent by OrderByIdMapCollector when the tracked order leaves the list while orderIsCompleted
     * is false.
     */
    val orderIsCancelledEvent =
        Channel<Unit>()

    val checkLocationToCompletePickupErrorEvent =
        Channel<Unit>()

    val checkLocationToCompleteDropoffErrorEvent =
        Channel<Unit>()

    val alreadyAcceptedErrorEvent =
        Channel<Unit>()

    val statusChangeViolationErrorEvent =
        Channel<Unit>()

    val errorWhileDeclineOrderBecauseOfRestriction =
        Channel<Unit>()

    val resetSlidersEvent =
        Channel<Unit>()

    val goBackEvent =
        Channel<Unit>()

    val showLocationServicesIsTurnedOffDialog =
        Channel<Unit>()

    data class BulkPickupEventParams(
        val orders: List<Order>
    )

    val bulkPickupEvent =
        Channel<BulkPickupEventParams>()

    /**
     * Carries a whole list of orders plus one separate order.
     */
    data class BulkDropoffEventParams(
        val orders: List<Order>,
        val order: Order
    )

    val bulkDropoffEvent =
        Channel<BulkDropoffEventParams>()
}
