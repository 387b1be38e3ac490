/*
 * Maps each upstream value, an Order or null, to true only when the order, its restaurant and that
 * restaurant's phone are all non-null.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.entities.Order

class RestaurantPhonePresentCollector<T>(private val collector: FlowCollector<Boolean>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Order?)?.restaurant?.phone != null)
    }
}
