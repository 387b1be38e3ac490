/*
 * Turns each order into a contactless-delivery flag, emitting false when the order or its flag is
 * null.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class ContactlessDeliveryCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Order?> {
    override suspend fun emit(value: Order?) {
        downstream.emit(value?.contactlessDelivery == true)
    }
}
