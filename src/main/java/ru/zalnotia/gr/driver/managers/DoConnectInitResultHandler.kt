/*
 * Handles the result of chat SDK initialization for the manager. On failure it sets the manager's
 * dispatcher chat state to an error and reports the exception. On success it runs a coroutine in
 * the manager's scope. That coroutine connects the stored chat user, initializes and connects the
 * UI kit, and fetches the dispatcher chat if no URL is stored. A successful chat connection marks
 * the manager connected, refreshes chat info, registers the push handler and later attaches
 * channel listeners.
 */
package ru.zalnotia.gr.driver.managers

import android.util.Log

import com.sendbird.android.SendbirdChat
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.ConnectHandler
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.android.push.SendbirdPushHelper
import com.sendbird.android.user.User
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter
import com.sendbird.uikit.interfaces.UserInfo

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.fms.SendbirdFMSHandler
import ru.zalnotia.gr.driver.utils.LoadingState

internal class DoConnectInitResultHandler(private val manager: SendbirdChatManager) : InitResultHandler {
    override fun onMigrationStarted() {
        Log.i("Application", "Called when there's an update in Sendbird server.")
    }

    /**
     * A failed init only publishes and records the error; no connection attempt follows.
     */
    override fun onInitFailed(e: SendbirdException) {
        Log.d("ERROR", "onInitFailed() " + e.message)
        manager._dispatcherChat.value = LoadingState.Error(e)
        Crashlytics.recordException(e)
        Log.i(
            "Application",
            "Called when initialize failed. SDK will still operate properly as if useLocalCaching is set to false."
        )
    }

    override fun onInitSucceed() {
        manager.scope.launch {
            val chatUserIdLocal = manager.userInfoRepository.chatUserId
            // Without a chat user id, no chat connect call is made and the error is published and
            // reported. The UI kit setup below still runs.
            if (chatUserIdLocal != null) {
                SendbirdChat.connect(
                    chatUserIdLocal,
                    manager.userInfoRepository.dispatcherChatToken,
                    object : ConnectHandler {
                        override fun onConnected(user: User?, e: SendbirdException?) {
                            // A callback with neither a user nor an exception changes no state.
                            if (user != null || e != null) {
                                if (e != null) {
                                    Crashlytics.recordException(e)
                                    Log.d("ERROR", "user " + e.message)
                                    manager._dispatcherChat.value = LoadingState.Error(e)
                                } else {
                                    Log.d("SendbirdChatManager", "connected success")
                                    Log.d("SendbirdChatManager1", "updateChatsInfo()1")
                                    manager._connectionState.value = true
                                    manager.updateChatsInfo()
                                    SendbirdPushHelper.registerPushHandler(SendbirdFMSHandler())
                                    // Listeners are attached five seconds later in a separate
                                    // coroutine, so this callback returns without waiting.
                                    manager.scope.launch {
                                        delay(5000)
                                        manager.setListenerForChannels()
                                    }
                                }
                            }
                        }
                    }
                )
            } else {
                manager._dispatcherChat.value =
                    LoadingState.Error(Exception("No chat user id from server"))
                Crashlytics.recordException(Exception("No chat user id from server"))
            }

            // UI kit init starts right after the chat connect call is issued, without waiting for
            // its callback. The user id and nickname fall back to "unknown" when they are missing.
            SendbirdUIKit.init(object : SendbirdUIKitAdapter {
                override fun getAppId(): String = manager.applicationId
                override fun getAccessToken(): String = ""
                override fun getUserInfo(): UserInfo = object : UserInfo {
                    override fun getUserId(): String = manager.userInfoRepository.chatUserId ?: "unknown"
                    override fun getNickname(): String = manager.userInfoRepository.chatUserNickname ?: "unknown"
                    override fun getProfileUrl(): String = ""
                }

                // When the UI kit's own init succeeds, it requests a connection; any result or
                // failure here is ignored.
                override fun getInitResultHandler(): InitResultHandler = object : InitResultHandler {
                    override fun onInitSucceed() {
                        SendbirdUIKit.connect(object : ConnectHandler {
                            override fun onConnected(user: User?, e: SendbirdException?) {}
                        })
                    }

                    override fun onMigrationStarted() {}
                    override fun onInitFailed(e: SendbirdException) {}
                }
            }, manager.context)

            // A UI kit connect is also requested right after init is started, in addition to the
            // one in the init callback above.
            SendbirdUIKit.connect(object : ConnectHandler {
                override fun onConnected(user: User?, e: SendbirdException?) {}
            })

            // This runs whether or not the chat user connected.
            if (manager.userInfoRepository.dispatcherChatUrl == null) {
                manager.updateDispatcherChatFromApi()
            }
        }
    }
}
