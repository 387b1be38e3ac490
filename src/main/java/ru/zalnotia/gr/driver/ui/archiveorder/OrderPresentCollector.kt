/*
 * Turns each order into a presence flag: true for any non-null order, false for null.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class OrderPresentCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Order?> {
    override suspend fun emit(value: Order?) {
        downstream.emit(value != null)
    }
}
