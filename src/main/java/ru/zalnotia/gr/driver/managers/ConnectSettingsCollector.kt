/*
 * Watches server settings and acts only on the first non-null value that has a chat app id while
 * its scope is active. It stores that id on the manager and then starts the connection.
 */
package ru.zalnotia.gr.driver.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

import ru.zalnotia.gr.driver.data.ServerSettings

// Collector that triggers doConnect when settings with chatAppId arrive
internal class ConnectSettingsCollector(
    private val scope: CoroutineScope,
    private val manager: SendbirdChatManager
) : FlowCollector<ServerSettings?> {
    override suspend fun emit(value: ServerSettings?) {
        if (scope.isActive) {
            if (value != null && value.chatAppId != null) {
                manager.applicationId = value.chatAppId!!
                manager.doConnect()
                // Cancelling the scope makes later emissions fail the active check, so the
                // connection is started at most once.
                scope.cancel()
            }
        }
    }
}
