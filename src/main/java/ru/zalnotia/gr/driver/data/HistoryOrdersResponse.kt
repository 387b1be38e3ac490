/*
 * Bundles a list of Order with nullable driver pay, tips and completed count.
 */
package ru.zalnotia.gr.driver.data

import ru.zalnotia.gr.driver.domain.entities.Order

data class HistoryOrdersResponse(
    val result: List<Order>,
    val driverPay: Double?,
    val tips: Double?,
    val completedCount: Int?
)
