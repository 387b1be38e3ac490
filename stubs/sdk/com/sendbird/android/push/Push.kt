// Stand-in for the chat SDK (not the real library): push handler registration. There is no chat push
// service here: a run hands a RemoteMessage to the registered handler with SendbirdPushHelper.deliver.
package com.sendbird.android.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

abstract class SendbirdPushHandler {
    abstract fun onNewToken(newToken: String?)
    abstract fun onMessageReceived(context: Context, remoteMessage: RemoteMessage)
}

object SendbirdPushHelper {
    @Volatile
    var handler: SendbirdPushHandler? = null
        private set

    @JvmStatic
    fun registerPushHandler(handler: SendbirdPushHandler) {
        this.handler = handler
    }

    /** Stand-in only: passes a push to the registered handler, as the SDK's push service would. */
    @JvmStatic
    fun deliver(context: Context, remoteMessage: RemoteMessage) {
        handler?.onMessageReceived(context, remoteMessage)
    }
}
