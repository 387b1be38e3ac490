/*
 * Returns true only when the filtered list is empty while the original list has orders; a null
 * list gives false.
 */
package ru.zalnotia.gr.driver.ui.neworders

import ru.zalnotia.gr.driver.domain.entities.Order

internal class NoFilteredOrdersIsVisible {
    operator fun invoke(
        filteredOrders: List<Order>?,
        origOrders: List<Order>?,
    ): Boolean {
        return filteredOrders?.isEmpty() == true && origOrders?.isNotEmpty() == true
    }
}
