/*
 * Turns a loading-state flow into a flow of error messages, emitting one value, possibly null, per
 * upstream state.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.utils.LoadingState

class ErrorMessageFlow (
    private val upstream: Flow<LoadingState<*>>
): Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(ErrorMessageCollector(collector))
    }
}
