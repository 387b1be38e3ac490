/*
 * Reacts to a batch pickup result. An error becomes a connection-error event, Loading raises the
 * pickup-in-progress flag, and any other result triggers the view model's bulk transition check
 * for the orders captured at construction.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Order

private class CompletePickupsBulkOrdersCollector(private val model: OrderViewModel, private val listOrders: List<Order>) :
    FlowCollector<BatchProcessOrdersResult> {
    override suspend fun emit(value: BatchProcessOrdersResult) {
        when(value) {
            is BatchProcessOrdersResult.Error -> {
                model.events.connectionErrorEvent.send(
                    OrderViewModelEvents.ConnectionErrorEventParams(
                        model.internetStateUseCase.getInternetIsAvailable, value.error
                    )
                )
            }
            BatchProcessOrdersResult.Loading -> {
                // Unlike the single-order collector, this only ever sets the flag to true and
                // never resets it.
                model.pickupState.completePickupInProgress.value = true
            }
            else -> {
                // This covers every non-error, non-loading result, with the same order list for
                // each call.
                model.checkBulkSendTransitionToDropOff(listOrders)
            }
        }
    }
}

internal fun List<Order>.completePickupsBulkOrdersCollector(viewModel: OrderViewModel): FlowCollector<BatchProcessOrdersResult> =
    CompletePickupsBulkOrdersCollector(viewModel, this)
