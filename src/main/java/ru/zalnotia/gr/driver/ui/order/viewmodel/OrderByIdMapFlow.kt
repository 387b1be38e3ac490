/*
 * Wraps a flow of order lists so that each collection turns every list into the one order with the
 * screen's id. Matching, flag updates and cancel signalling are delegated to
 * OrderByIdMapCollector.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.entities.Order

class OrderByIdMapFlow(
    private val upstream: Flow<List<Order>?>,
    private val viewModel: OrderViewModel,
) : Flow<Order?> {

    /**
     * Each collect makes a fresh collector, but all of them read and write the same view model
     * flags.
     */
    override suspend fun collect(collector: FlowCollector<Order?>) {
        upstream.collect(
            OrderByIdMapCollector(
                downstream = collector,
                viewModel = viewModel
            )
        )
    }
}

/**
 * The order with the screen's id, taken from every list of orders.
 */
internal fun Flow<List<Order>?>.ordersFlowMap(viewModel: OrderViewModel): Flow<Order?> =
    OrderByIdMapFlow(this, viewModel)
