/*
 * Emits true when the received message is non-null and false when it is null.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.FlowCollector

class ErrorPresenceCollector (
    private val collector: FlowCollector<Boolean>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(value != null)
    }
}
