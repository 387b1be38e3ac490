/*
 * Sendbird push handler that records the latest push token in a companion AtomicReference shared
 * by every instance. It takes no action on incoming messages.
 */
package ru.zalnotia.gr.driver.fms

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.sendbird.android.push.SendbirdPushHandler
import java.util.concurrent.atomic.AtomicReference

class SendbirdFMSHandler : SendbirdPushHandler() {
    companion object {
        private val pushToken = AtomicReference<String?>()
    }

    /**
     * Save token value.
     * @param  newToken   The specified token.
     */
    override fun onNewToken(newToken: String?) {
        // A null token replaces any earlier value.
        pushToken.set(newToken)
    }

    override fun onMessageReceived(context: Context, remoteMessage: RemoteMessage) {
    }
}
