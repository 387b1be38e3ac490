/*
 * Turns a Firebase push that carries a Sendbird chat payload into a local notification that opens
 * the chat screen. Nothing happens for a logged-out user. Otherwise the chat manager is first told
 * to connect and update message counts, so this runs even for pushes without a chat payload.
 * Pushes sent by the current chat user are recorded and dropped. Any other chat push refreshes the
 * chat list and shows a notification whose tap opens MainActivity with the open-chat extra.
 */
package ru.zalnotia.gr.driver.fms

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.managers.NotificationsManager
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity

@Singleton
class SendbirdFMSMessageProcessor @Inject constructor(
   private val context: Context,
   private val sendbirdChatManager: SendbirdChatManager,
   private val userInfoRepository: UserInfoRepository,
) {

   fun processMessage(remoteMessage: RemoteMessage) {
      if (!userInfoRepository.isLoggedIn.value) return
      // The timer passed here is 30000 ms, which is 30 seconds.
      sendbirdChatManager.connectWithTimerAndUpdateMessageCount(TIMER_IN_MILLISECONDS)
      try {
         if (remoteMessage.data.containsKey("sendbird")) {
            val sendbirdPayload = remoteMessage.data["sendbird"]?.let { JSONObject(it) }
            if (sendbirdPayload != null) {
               sendbirdChatManager.updateChatsInfo()
               val senderObject = sendbirdPayload["sender"] as? JSONObject
               val id = senderObject?.get("id") as? String
               // A missing sender or id yields null, which matches only when chatUserId is also
               // null.
               if (id == userInfoRepository.chatUserId) {
                  Crashlytics.recordException(Exception("chat push from self"))
                  Log.d("chatPush", "chat push from self")
                  return
               }
               // JSONObject's get throws JSONException when a key is missing, and the catch below
               // handles that.
               val channelObject = sendbirdPayload["channel"] as JSONObject
               val channelUrl = channelObject["channel_url"] as String
               val notificationIntent = Intent(context, MainActivity::class.java)
                  .apply {
                     putExtra("intentActionOpenChat", true)
                     // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing
                     // MainActivity at the top instead of creating another one.
                     flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                  }
               // Request code 14 is fixed, and FLAG_ONE_SHOT lets the intent fire only once.
               val pendingIntent = PendingIntent.getActivity(
                  context,
                  14,
                  notificationIntent,
                  PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
               )
               // The title falls back to "New message" and the body to an empty string when the
               // push lacks them; the id passed is 93 + 14 = 107.
               NotificationsManager.showStandardNotification(
                  context,
                  93 + 14,
                  pendingIntent,
                  remoteMessage.data.get("push_title") ?: "New message",
                  remoteMessage.data.get("message") ?: "",
               )
            }
         }
      } catch (e: JSONException) {
         e.printStackTrace()
      }
   }

   companion object {
      private const val TIMER_IN_MILLISECONDS = 30000L
   }
}
