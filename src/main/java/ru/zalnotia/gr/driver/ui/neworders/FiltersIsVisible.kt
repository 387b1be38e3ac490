/*
 * Returns true only when isShowFilters is set and orders is non-null and non-empty.
 */
package ru.zalnotia.gr.driver.ui.neworders

import ru.zalnotia.gr.driver.domain.entities.Order

internal class FiltersIsVisible {
    operator fun invoke(isShowFilters: Boolean, orders: List<Order>?): Boolean {
        return orders?.isNotEmpty() == true && isShowFilters
    }
}
