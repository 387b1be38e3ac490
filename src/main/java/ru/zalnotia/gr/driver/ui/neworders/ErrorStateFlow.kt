/*
 * Wraps a loading-state flow so collectors get an error flag per state; each collect call collects
 * the upstream flow again.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.utils.LoadingState

class ErrorStateFlow(
    private val upstream: Flow<LoadingState<*>>
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ErrorStateCollector(collector))
    }
}
