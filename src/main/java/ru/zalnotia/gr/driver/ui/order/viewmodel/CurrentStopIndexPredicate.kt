/*
 * Builds a stop predicate that matches pickup stops holding an item for the given order, compared
 * by id. A drop-off stop for the same order never matches.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.utils.contains

internal class CurrentStopIndexPredicate(private val order: Order) : (Stop) -> Boolean {
    override fun invoke(stop: Stop): Boolean {
        return stop.type == Stop.Type.PICKUP && stop.stopItems.contains { it.order.id == order.id }
    }
}

internal val Order.currentStopIndexPredicate: (Stop) -> Boolean
    get() = CurrentStopIndexPredicate(this)
