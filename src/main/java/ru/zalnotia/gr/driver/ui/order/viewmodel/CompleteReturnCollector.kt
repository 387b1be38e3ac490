/*
 * Handles the results of completing a return for one order. The decline-in-progress flag tracks
 * Loading. A Success clears the order's pickup selection and then sends returnCompletedEvent. An
 * error becomes a connection-error event. Any other result only updates the flag.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

private class CompleteReturnCollector(
    private val model: OrderViewModel,
    private val order: Order
)  : FlowCollector<OrdersManipulationUseCase.Result> {
    override suspend fun emit(value: OrdersManipulationUseCase.Result) {
        // This is set on every emission, so any non-Loading result turns the flag off.
        model.mainState.declineInProgress.value = value is OrdersManipulationUseCase.Result.Loading

        when(value) {
            is OrdersManipulationUseCase.Result.Success -> {
                // The selection is cleared before the completion event is sent.
                model.clearOrderCustomSelectionForPickupUseCase(order)
                model.events.returnCompletedEvent.send(Unit)
            }
            is OrdersManipulationUseCase.Result.Error -> {
                model.events.connectionErrorEvent.send(
                    OrderViewModelEvents.ConnectionErrorEventParams(
                        model.internetStateUseCase.getInternetIsAvailable, value.error
                    )
                )
            }
            else -> {

            }
        }
    }
}

internal fun Order.completeReturnCollector(viewModel: OrderViewModel): FlowCollector<OrdersManipulationUseCase.Result> =
    CompleteReturnCollector(viewModel, this)
