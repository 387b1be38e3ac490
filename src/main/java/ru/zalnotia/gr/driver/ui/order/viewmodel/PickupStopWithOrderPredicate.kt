/*
 * Matches a PICKUP stop whose items pass the contains check with an order-id matcher for the given
 * order.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.utils.contains

internal class PickupStopWithOrderPredicate(private val order: Order) : (Stop) -> Boolean {
    override fun invoke(stop: Stop): Boolean {
        return stop.type == Stop.Type.PICKUP && stop.stopItems.contains(StopItemOrderMatcher(order))
    }
}
