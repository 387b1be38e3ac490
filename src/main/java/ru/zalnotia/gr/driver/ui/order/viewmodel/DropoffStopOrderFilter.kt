/*
 * Matches stop items whose order id equals the given order's id; a null order matches only items
 * whose order id is null.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.StopItem

internal class DropoffStopOrderFilter(private val order: Order?) : (StopItem) -> Boolean {
    override fun invoke(stopItem: StopItem): Boolean {
        return stopItem.order.id == order?.id
    }
}

internal fun dropoffStopMatchPredicate(order: Order?): (StopItem) -> Boolean = DropoffStopOrderFilter(order)
