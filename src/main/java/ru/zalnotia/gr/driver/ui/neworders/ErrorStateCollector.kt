/*
 * Emits true for a LoadingState.Error and false for every other state, so each upstream state
 * yields exactly one Boolean.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.utils.LoadingState

class ErrorStateCollector (
    private val collector: FlowCollector<Boolean>
): FlowCollector<LoadingState<*>>{
    override suspend fun emit(value: LoadingState<*>) {
        collector.emit(value is LoadingState.Error)
    }
}
