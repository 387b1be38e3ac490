package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult

internal class BulkOrderTransitionToDropOffCollector(private val viewModel: OrderViewModel) :
    FlowCollector<BatchProcessOrdersResult> {
    /**
     * The value is not inspected, so each emission sends the default-case success event.
     */
    override suspend fun emit(value: BatchProcessOrdersResult) {
        viewModel.events.pickupCompletingStatusChangedEvent.send(
            OrderViewModelEvents.PickupCompletingStatusChangedEventParams.Success(PickupCompletingCase.DEFAULT)
        )
    }
}

internal fun sendAllBulkOrderTransitionCollector(viewModel: OrderViewModel): FlowCollector<BatchProcessOrdersResult> =
    BulkOrderTransitionToDropOffCollector(viewModel)
