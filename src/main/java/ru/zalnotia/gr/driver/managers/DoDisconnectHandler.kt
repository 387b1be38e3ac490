/*
 * Disconnect callback that only writes a debug log entry when it is invoked.
 */
package ru.zalnotia.gr.driver.managers

import android.util.Log

import com.sendbird.android.handler.DisconnectHandler

internal object DoDisconnectHandler : DisconnectHandler {
    override fun onDisconnected() {
        Log.d("SendbirdChatManager", "disconnected ui kit")
    }
}
