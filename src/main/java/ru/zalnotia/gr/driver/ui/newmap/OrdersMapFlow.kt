/*
 * Exposes a flow of order holders as a flow of combined order lists, with one list emitted per
 * upstream holder.
 */
package ru.zalnotia.gr.driver.ui.newmap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrdersHolder

internal class OrdersMapFlow(private val upstream: Flow<OrdersHolder?>) : Flow<List<Order>> {
    override suspend fun collect(collector: FlowCollector<List<Order>>) {
        upstream.collect(OrdersMapCollector(collector))
    }
}
