// Stand-in for the chat UI kit (not the real library): init and connect go through the chat SDK
// stand-in, which the UI kit shares, as the real one does.
package com.sendbird.uikit

import android.content.Context
import com.sendbird.android.ChatStore
import com.sendbird.android.SendbirdChat
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.ConnectHandler
import com.sendbird.android.handler.DisconnectHandler
import com.sendbird.android.params.InitParams
import com.sendbird.uikit.adapter.SendbirdUIKitAdapter

object SendbirdUIKit {
    @Volatile
    private var adapter: SendbirdUIKitAdapter? = null

    @JvmStatic
    fun init(adapter: SendbirdUIKitAdapter, context: Context) {
        this.adapter = adapter
        SendbirdChat.init(InitParams(adapter.getAppId(), context, true), adapter.getInitResultHandler())
    }

    /** Connects as the adapter's user and gives that user the adapter's nickname. */
    @JvmStatic
    fun connect(handler: ConnectHandler?) {
        val adapter = adapter ?: return ChatStore.post {
            handler?.onConnected(null, SendbirdException("SendbirdUIKit hasn't been initialized.", 800100))
        }
        val info = adapter.getUserInfo()
        SendbirdChat.connect(info.getUserId(), adapter.getAccessToken()) { user, e ->
            user?.let { ChatStore.setNickname(it.userId, info.getNickname()) }
            handler?.onConnected(user, e)
        }
    }

    @JvmStatic
    fun disconnect(handler: DisconnectHandler?) = SendbirdChat.disconnect(handler)
}
