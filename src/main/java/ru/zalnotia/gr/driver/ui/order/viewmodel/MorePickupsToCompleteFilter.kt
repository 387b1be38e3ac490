/*
 * Builds a stop-item predicate that keeps items of other orders that are not yet picked up. The
 * given order's own item is excluded whatever its status, so a stop with no match has no other
 * pickup left.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.StopItem

internal class MorePickupsToCompleteFilter(private val order: Order) : (StopItem) -> Boolean {
    override fun invoke(it: StopItem): Boolean {
        return it.order.status != OrderStatus.PICKED_UP && it.order.id != order.id
    }
}

internal val Order.morePickupsToCompleteAtTheStopPredicate: (StopItem) -> Boolean
    get() = MorePickupsToCompleteFilter(this)
