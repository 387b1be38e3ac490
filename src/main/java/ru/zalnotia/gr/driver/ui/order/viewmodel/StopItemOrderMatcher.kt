/*
 * Matches a stop item when its order's id equals the id of the order given at construction.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.StopItem

internal class StopItemOrderMatcher(private val order: Order) : (StopItem) -> Boolean {
    override fun invoke(stopItem: StopItem): Boolean {
        return stopItem.order.id == order.id
    }
}
