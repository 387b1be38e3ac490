/*
 * Converts a nullable message flow into a Boolean flow, so null gives false and any string, even
 * empty, gives true.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorPresenceFlow (
    private val upstream: Flow<String?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ErrorPresenceCollector(collector))
    }
}
