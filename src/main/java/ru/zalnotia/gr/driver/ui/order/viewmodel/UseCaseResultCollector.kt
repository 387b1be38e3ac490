package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult

/**
 * Hands a finished batch request to one of two callbacks: an error to onUnhandledError, any other
 * finished result to onSuccess. Loading is skipped.
 */
internal class UseCaseResultCollector(
    private val onSuccess: (BatchProcessOrdersResult) -> Unit,
    private val onUnhandledError: (Exception) -> Unit,
) : FlowCollector<BatchProcessOrdersResult> {
    override suspend fun emit(value: BatchProcessOrdersResult) {
        when (value) {
            is BatchProcessOrdersResult.Loading -> Unit
            is BatchProcessOrdersResult.Error -> onUnhandledError(value.error)
            else -> onSuccess(value)
        }
    }
}
