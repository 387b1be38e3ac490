/*
 * Turns each loading state into its error's message when it is an Error, and into null for any
 * other state.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.utils.LoadingState

class ErrorMessageCollector (
    private val collector: FlowCollector<String?>
): FlowCollector<LoadingState<*>>{
    override suspend fun emit(value: LoadingState<*>) {
        collector.emit( if (value is LoadingState.Error) value.error.message else null )
    }
}
