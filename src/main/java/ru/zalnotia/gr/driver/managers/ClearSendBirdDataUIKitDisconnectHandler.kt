/*
 * Disconnect callback with an empty body, so invoking it changes nothing.
 */
package ru.zalnotia.gr.driver.managers

import com.sendbird.android.handler.DisconnectHandler

internal object ClearSendBirdDataUIKitDisconnectHandler : DisconnectHandler {
    override fun onDisconnected() {}
}
