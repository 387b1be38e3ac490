/*
 * Gathers the one-shot event channels that the main view model sends and the UI receives. Each
 * channel made here uses the default rendezvous capacity, so a send suspends until a receiver
 * takes the value.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.viewmodel

import kotlinx.coroutines.channels.Channel
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.managers.VisibilityManager

class MainViewModelEvents(orderActionsUseCase: OrderActionsUseCase) {
    val connectionErrorEvent = Channel<Int>()

    val isVisibleButNoLocationPermissionEvent = Channel<Unit>()
    val isVisibleButNoPreciseLocationEvent = Channel<Unit>()

    val noLocationPermissionEvent = Channel<Unit>() // Событие нет разрешения на геолокацию
    val locationServiceTurnedOffEvent = Channel<Unit>() // геолокация не включена в системных настройках

    /**
     * This is not a new channel but the use case's own errorEvent, so errors that the use case
     * sends arrive here.
     */
    val orderActionsErrorEvent: Channel<OrderActionsUseCase.ErrorEventData> =
        orderActionsUseCase.errorEvent

    val refreshIsCompleteEvent = Channel<Unit>()

    val showTutorialEvent = Channel<Unit>()

    val visibilityChangeErrorEvent = Channel<VisibilityManager.ErrorInfo>()
    /**
     * Same payload type as visibilityChangeErrorEvent but a separate channel, so each needs its
     * own receiver.
     */
    val visibilityChangeErrorInfoEvent =
        Channel<VisibilityManager.ErrorInfo>()
    val visibilityChangeWarningEvent =
        Channel<VisibilityManager.SetInvisibleResult.YesWithWarning>()

    val gotoHistoryOrderEvent = Channel<String?>()
}
