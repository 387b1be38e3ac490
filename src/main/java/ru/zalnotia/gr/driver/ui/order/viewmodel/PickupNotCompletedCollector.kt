/*
 * Collects the result of marking one order's pickup as not completed. The decline-in-progress flag
 * follows the latest result: it is true only while Loading and false after any other value. Errors
 * send a connection-error event, and success clears the order's custom pickup selection.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

internal class PickupNotCompletedCollector(
    private val viewModel: OrderViewModel,
    private val order: Order,
) : FlowCollector<OrdersManipulationUseCase.Result> {
    override suspend fun emit(value: OrdersManipulationUseCase.Result) {
        // Assigned before the branches, so an Error or Success result clears the in-progress flag
        // at once.
        viewModel.mainState.declineInProgress.value =
            value is OrdersManipulationUseCase.Result.Loading
        if (value is OrdersManipulationUseCase.Result.Error) {
            viewModel.events.connectionErrorEvent.send(
                OrderViewModelEvents.ConnectionErrorEventParams(
                    viewModel.internetStateUseCase.getInternetIsAvailable,
                    value.error
                )
            )
        } else if (value is OrdersManipulationUseCase.Result.Success) {
            viewModel.clearOrderCustomSelectionForPickupUseCase(order)
        }
    }
}

internal fun Order.pickupNotCompletedCollector(viewModel: OrderViewModel): FlowCollector<OrdersManipulationUseCase.Result> =
    PickupNotCompletedCollector(viewModel, this)
