/*
 * Wraps an order flow so each collection re-collects it through ContactlessDeliveryCollector,
 * yielding one Boolean per order, including null orders.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class ContactlessDeliveryFlow(
    private val orders: Flow<Order?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>){
        orders.collect(ContactlessDeliveryCollector(collector))
    }
}
