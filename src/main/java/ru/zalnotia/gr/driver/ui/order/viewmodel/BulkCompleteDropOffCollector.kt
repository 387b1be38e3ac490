/*
 * Collects the results of a batch drop-off completion and turns each into view-model state or a
 * one-shot event. An Error result sends a connection-error event that carries the current internet
 * availability. Loading marks the drop-off as in progress. Any other result counts as success. The
 * extension at the bottom builds the collector from the order list, so the list's first order
 * supplies the restaurant and tip for the success event.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Order

internal class BulkCompleteDropOffCollector(
    private val viewModel: OrderViewModel,
    private val lastOrder: Boolean,
    private val orders: List<Order>
) : FlowCollector<BatchProcessOrdersResult> {
    override suspend fun emit(value: BatchProcessOrdersResult) {
        if (value is BatchProcessOrdersResult.Error) {
            viewModel.events.connectionErrorEvent.send(
                OrderViewModelEvents.ConnectionErrorEventParams(
                    viewModel.internetStateUseCase.getInternetIsAvailable,
                    value.error
                )
            )
        } else if (value is BatchProcessOrdersResult.Loading) {
            // Only ever set to true here; this collector never resets it.
            viewModel.dropoffState.completeDropoffInProgress.value = true
        } else {
            // Any result that is neither Error nor Loading is treated as success. Both completion
            // flags are set first, so the refreshed list without these orders is no cancellation.
            viewModel.orderIsCompleted = true
            viewModel.mainState.orderIsJustCompleted.value = true
            // Return routing is offered only when the profile flow's first value is on and this is
            // the last order. The orders list must be non-empty here, since first() throws on an
            // empty list.
            viewModel.events.orderCompleteIsOkEvent.send(
                OrderViewModelEvents.OrderCompleteEventParams(
                    true,
                    viewModel.driverProfileUseCase.returnRoutingIsOn.first() && lastOrder,
                    orders.first().restaurant,
                    viewModel.getNeedRateTheAppUseCase(orders.first().tip)
                )
            )
        }
    }
}

internal fun List<Order>.sendStatusBulkCompleteDropOffCollector(
    lastOrder: Boolean,
    viewModel: OrderViewModel
): FlowCollector<BatchProcessOrdersResult> = BulkCompleteDropOffCollector(viewModel, lastOrder, this)
