/*
 * Adapts an order flow to a Boolean flow by collecting it through LiquorCollector; repeated equal
 * values are passed on.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class LiquorFlow(
    private val orders: Flow<Order?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>){
        orders.collect(LiquorCollector(collector))
    }
}
