/*
 * Turns a stream of nullable server settings into a stream of chat-availability flags by wrapping
 * each downstream collector in ChatAvailableFlowCollector.
 */
package ru.zalnotia.gr.driver.repositories

import ru.zalnotia.gr.driver.data.ServerSettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatAvailableFlow(
    private val flow: Flow<ServerSettings?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ChatAvailableFlowCollector(collector))
    }
}
