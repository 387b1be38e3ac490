// Stand-in for Firebase Cloud Messaging (a push service of Google's): the token is made on this device, and a run
// hands the service its messages (FirebaseMessagingService.onMessageReceived) as the host would.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class RemoteMessage(
    val data: Map<String, String>,
    val messageId: String? = UUID.randomUUID().toString(),
    val notification: Notification? = null,
) {
    class Notification(val title: String?, val body: String?)
}

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

class FirebaseMessaging private constructor() {
    private val currentToken = UUID.randomUUID().toString().replace("-", "")

    val token: Task<String> get() = Tasks.forResult(currentToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
