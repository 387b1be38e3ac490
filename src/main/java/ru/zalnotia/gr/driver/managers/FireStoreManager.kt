/*
 * Records received push messages in Cloud Firestore under the current user's document. sendLogPush
 * first writes that user's document, named by login, to the users collection and only when that
 * write succeeds stores a push entry in its push subcollection keyed by message id. Both writes
 * use set, so repeats overwrite rather than duplicate, and failures are only logged.
 */
package ru.zalnotia.gr.driver.managers

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.convertTimestampToUTC

class FireStoreManager @Inject constructor(
    private val userInfoRepository: UserInfoRepository,
) {

    private companion object {
        const val USERS_COLLECTION = "users"
        const val PUSH_COLLECTION = "push"
    }

    private data class UserModel(
        val userLogin: String,
        val company: String,
        val packageId: String = "com.example.app"
    )

    private data class LogPush(
        val messageId: String,
        val sessionId: String,
        val time: String,
        val type: String
    )

    private val firestoreDb: FirebaseFirestore = Firebase.firestore

    fun sendLogPush(
        remoteMessage: RemoteMessage,
    ) {
        // A data payload without a type key is logged as Unknown.
        val type = remoteMessage.data["type"] ?: "Unknown"
        // The entry, including session key and timestamp, is built inside the callback, so the
        // time recorded is when the user write succeeded, not when the message arrived.
        sendOrUpdateFun {
            sendPushLog(
                LogPush(
                    messageId = remoteMessage.messageId ?: "Unknown",
                    sessionId = userInfoRepository.sessionKey,
                    time = convertTimestampToUTC(System.currentTimeMillis()),
                    type = type
                )
            )
        }
    }

    /**
     * If the user write fails, onSuccessTask never runs and the push entry is dropped.
     */
    private fun sendOrUpdateFun(onSuccessTask: () -> Unit) {
        val login = userInfoRepository.login
        val model = UserModel(login, userInfoRepository.company)
        firestoreDb.collection(USERS_COLLECTION)
            .document(userInfoRepository.login)
            .set(model)
            .addOnSuccessListener {
                Log.d(
                    "FireStorePushLogger",
                    "DocumentSnapshot added with ID: $login"
                )
                onSuccessTask()
            }
            .addOnFailureListener { e ->
                Log.e("FireStorePushLogger", "Error adding document", e)
                e.printStackTrace()
            }
    }

    private fun sendPushLog(model: LogPush) {
        firestoreDb.collection(USERS_COLLECTION)
            .document(userInfoRepository.login)
            .collection(PUSH_COLLECTION)
            .document(model.messageId)
            .set(model)
            .addOnSuccessListener {
                Log.d(
                    "FireStorePushLogger",
                    "DocumentSnapshot added with ID: ${model.messageId}"
                )
            }
            .addOnFailureListener { e ->
                Log.e("FireStorePushLogger", "Error adding document", e)
                e.printStackTrace()
            }
    }
}
