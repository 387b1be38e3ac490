/*
 * Handles the results of completing an order with failure, in the same shape as the return
 * collector. A Success clears the order's pickup selection and then calls the optional callback
 * instead of sending an event. An error becomes a connection-error event.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

private class CompleteWithFailureCollector(
    private val model: OrderViewModel,
    private val order: Order,
    private val onOk: (() -> Unit)?
) : FlowCollector<OrdersManipulationUseCase.Result> {

    override suspend fun emit(value: OrdersManipulationUseCase.Result) {
        // This is set on every emission, so any non-Loading result turns the flag off.
        model.mainState.declineInProgress.value = value is OrdersManipulationUseCase.Result.Loading

        when (value) {
            is OrdersManipulationUseCase.Result.Success -> {
                model.clearOrderCustomSelectionForPickupUseCase(order)
                // When onOk is null, a success only clears the selection. Otherwise the callback
                // runs on each Success emission.
                onOk?.invoke()
            }
            is OrdersManipulationUseCase.Result.Error -> {
                model.events.connectionErrorEvent.send(
                    OrderViewModelEvents.ConnectionErrorEventParams(
                        model.internetStateUseCase.getInternetIsAvailable, value.error
                    )
                )
            }
            else -> { }
        }
    }
}

internal fun Order.completeWithFailure(
    viewModel: OrderViewModel,
    onOk: (() -> Unit)?
): FlowCollector<OrdersManipulationUseCase.Result> = CompleteWithFailureCollector(viewModel, this, onOk)
