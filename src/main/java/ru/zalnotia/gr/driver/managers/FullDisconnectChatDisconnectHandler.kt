/*
 * Disconnect callback that takes no action once it is called.
 */
package ru.zalnotia.gr.driver.managers

import com.sendbird.android.handler.DisconnectHandler

internal object FullDisconnectChatDisconnectHandler : DisconnectHandler {
    override fun onDisconnected() {}
}
