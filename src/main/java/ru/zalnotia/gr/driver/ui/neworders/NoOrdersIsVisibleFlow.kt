/*
 * Turns an order-list flow into a Boolean flow by wrapping each collector in a
 * NoOrdersIsVisibleCollector, so every list is logged and yields one flag.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class NoOrdersIsVisibleFlow(
    private val upstream: Flow<List<Order>?>
) : Flow<Boolean>{
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(NoOrdersIsVisibleCollector(collector))
    }
}
