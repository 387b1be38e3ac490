/*
 * Flattens an orders holder into one list for the map: unassigned orders first, then the holder's
 * orders.
 */
package ru.zalnotia.gr.driver.ui.newmap

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrdersHolder

internal class OrdersMapCollector(private val downstream: FlowCollector<List<Order>>) : FlowCollector<OrdersHolder?> {
    override suspend fun emit(value: OrdersHolder?) {
        // A null holder still emits, as an empty list.
        downstream.emit(
            if (value == null) emptyList()
            else value.unassignedOrders?.plus(value.orders) ?: emptyList()
        )
    }
}
