/*
 * Gson model for a history reply: the finished orders plus a Summary of their totals.
 */
package ru.zalnotia.gr.driver.data.history

import ru.zalnotia.gr.driver.data.orderstatus.OrderRaw

data class HistoryResponse(
    val finishedOrders: List<OrderRaw>,
    val summary: Summary
)
