/*
 * One entry of a batch result, pairing an order id with its outcome.
 */
package ru.zalnotia.gr.driver.data

data class BatchProcessOrdersResultItemRaw(
    val id: String,
    val result: BatchProcessOrdersResultItemStatusRaw
)
