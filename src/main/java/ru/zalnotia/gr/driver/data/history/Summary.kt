/*
 * Totals for a history reply: completed order count, driver pay and tips.
 */
package ru.zalnotia.gr.driver.data.history

data class Summary(
    val completedCount: Int,
    val driverPay: Double,
    val tips: Double
)
