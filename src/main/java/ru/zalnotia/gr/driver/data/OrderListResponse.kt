/*
 * Wraps a non-null list of Order under a single result property.
 */
package ru.zalnotia.gr.driver.data

import ru.zalnotia.gr.driver.domain.entities.Order

data class OrderListResponse(
    val result: List<Order>
)
