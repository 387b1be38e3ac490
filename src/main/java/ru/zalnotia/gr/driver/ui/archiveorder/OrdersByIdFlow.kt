/*
 * Selects one order from a flow of order lists by routing each collection through
 * OrdersByIdCollector, so empty lists emit null.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class OrdersByIdFlow(
    private val orders: Flow<List<Order>>,
    private val model: ArchiveOrderViewModel
) : Flow<Order?> {
    override suspend fun collect(collector: FlowCollector<Order?>){
        orders.collect(OrdersByIdCollector(collector, model))
    }
}
