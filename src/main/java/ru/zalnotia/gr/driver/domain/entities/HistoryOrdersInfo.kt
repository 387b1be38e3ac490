/*
 * Bundles history orders with optional pay, tips and completed-order totals.
 */
package ru.zalnotia.gr.driver.domain.entities

data class HistoryOrdersInfo(
    val orders: List<Order>,
    val driverPay: Double?,
    val tips: Double?,
    val completedCount: Int?
)
