/*
 * Disconnect callback whose handler body is empty, so it has no effect.
 */
package ru.zalnotia.gr.driver.managers

import com.sendbird.android.handler.DisconnectHandler

internal object FullDisconnectUIKitDisconnectHandler : DisconnectHandler {
    override fun onDisconnected() {}
}
