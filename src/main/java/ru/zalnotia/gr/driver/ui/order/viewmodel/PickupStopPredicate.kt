/*
 * Matches stop items whose order id equals the given order's id; with a null order, the id is
 * compared against null.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.StopItem

internal class PickupStopPredicate(private val order: Order?) : (StopItem) -> Boolean {
    override fun invoke(it: StopItem): Boolean {
        return it.order.id == order?.id
    }
}

internal fun pickupStopMatchPredicate(order: Order?): (StopItem) -> Boolean = PickupStopPredicate(order)
