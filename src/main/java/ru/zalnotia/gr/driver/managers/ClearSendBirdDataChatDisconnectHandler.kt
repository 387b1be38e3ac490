/*
 * Disconnect callback that takes no action when it is invoked.
 */
package ru.zalnotia.gr.driver.managers

import com.sendbird.android.handler.DisconnectHandler

internal object ClearSendBirdDataChatDisconnectHandler : DisconnectHandler {
    override fun onDisconnected() {}
}
