/*
 * Maps each settings value to one Boolean and forwards it downstream.
 */
package ru.zalnotia.gr.driver.repositories

import ru.zalnotia.gr.driver.data.ServerSettings

import kotlinx.coroutines.flow.FlowCollector

class ChatAvailableFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<ServerSettings?> {
    override suspend fun emit(value: ServerSettings?) {
        // Needs non-null settings, chatAppEnabled exactly true (null counts as false) and a
        // non-null chatAppId.
        val isAvailableChat = value != null && value.chatAppEnabled == true && value.chatAppId != null
        downstream.emit(isAvailableChat)
    }
}
