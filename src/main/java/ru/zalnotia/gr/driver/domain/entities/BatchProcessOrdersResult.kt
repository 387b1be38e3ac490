/*
 * States of a batch order operation: loading, full success with a count, partial success with
 * success and error counts, or failure carrying the exception.
 */
package ru.zalnotia.gr.driver.domain.entities

sealed class BatchProcessOrdersResult {
    data class AllSuccess(
        val count: Int,
    ) : BatchProcessOrdersResult()
    data class PartialSuccess(
        val successCount: Int,
        val errorsCount: Int,
    ) : BatchProcessOrdersResult()
    object Loading : BatchProcessOrdersResult()
    data class Error(val error: Exception) : BatchProcessOrdersResult()
}
