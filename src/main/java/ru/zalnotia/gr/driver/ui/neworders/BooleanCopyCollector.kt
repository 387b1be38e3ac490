/*
 * Forwards every Boolean it receives, unchanged and in order, to the wrapped collector.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.FlowCollector

class BooleanCopyCollector (
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(value)
    }
}
