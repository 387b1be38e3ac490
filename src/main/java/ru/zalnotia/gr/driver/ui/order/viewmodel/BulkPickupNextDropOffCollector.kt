/*
 * Handles a batch processing result for a bulk pickup by returning the driver to the previous
 * screen, first routing to the given next stop when the result is neither Loading nor Error.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Stop

internal class BulkPickupNextDropOffCollector(
    private val viewModel: OrderViewModel,
    private val nextStop: Stop,
) : FlowCollector<BatchProcessOrdersResult> {
    override suspend fun emit(value: BatchProcessOrdersResult) {
        when (value) {
            is BatchProcessOrdersResult.Loading -> {}
            is BatchProcessOrdersResult.Error -> {
                // Errors skip navigation, so the driver only goes back.
                viewModel.events.goBackEvent.send(Unit)
            }
            else -> {
                viewModel.navigateToPlace(viewModel.getNavigateToPlaceInfo(nextStop))
                viewModel.events.goBackEvent.send(Unit)
            }
        }
    }
}

internal fun Stop.navigateToNextDropOffAfterBulkPickupCollector(viewModel: OrderViewModel): FlowCollector<BatchProcessOrdersResult> =
    BulkPickupNextDropOffCollector(viewModel, this)
