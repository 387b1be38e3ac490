/*
 * Handles the results of moving a batch of orders to the drop-off phase. Each result becomes
 * either a connection-error event or a pickup-completing success event with the default case.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult

internal class BulkOrderTransitionToDropOffCollector(private val viewModel: OrderViewModel) :
    FlowCollector<BatchProcessOrdersResult> {
    /**
     * Loading is skipped; a failed batch shows the connection error, any other answer sends the
     * default-case success event.
     */
    override suspend fun emit(value: BatchProcessOrdersResult) {
        if (value is BatchProcessOrdersResult.Loading) return
        if (value is BatchProcessOrdersResult.Error) {
            viewModel.events.connectionErrorEvent.send(
                OrderViewModelEvents.ConnectionErrorEventParams(viewModel.internetStateUseCase.getInternetIsAvailable, value.error)
            )
            // Returning here keeps a failed batch from also being reported as a success.
            return
        }
        viewModel.events.pickupCompletingStatusChangedEvent.send(
            OrderViewModelEvents.PickupCompletingStatusChangedEventParams.Success(PickupCompletingCase.DEFAULT)
        )
    }
}

/**
 * Builds a new collector on each call; it holds nothing but the view model.
 */
internal fun sendAllBulkOrderTransitionCollector(viewModel: OrderViewModel): FlowCollector<BatchProcessOrdersResult> =
    BulkOrderTransitionToDropOffCollector(viewModel)
