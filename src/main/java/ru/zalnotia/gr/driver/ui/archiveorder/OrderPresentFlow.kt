/*
 * Adapts a nullable order flow into a presence flow, collecting upstream anew through
 * OrderPresentCollector on every collect call.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class OrderPresentFlow(
    private val orders: Flow<Order?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>){
        orders.collect(OrderPresentCollector(collector))
    }
}
