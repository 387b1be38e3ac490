/*
 * Outcome of one order in a batch; details and error_code may be absent.
 */
package ru.zalnotia.gr.driver.data

data class BatchProcessOrdersResultItemStatusRaw(
    val message: String,
    val details: String?,
    val error_code: String?,
)
