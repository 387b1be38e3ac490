// Stand-in for the chat SDK (not the real library): init, connect, disconnect and channel handlers,
// over the in-process ChatStore. Callbacks come on the main thread, as in the real SDK.
package com.sendbird.android

import android.content.Context
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.ConnectHandler
import com.sendbird.android.handler.DisconnectHandler
import com.sendbird.android.handler.GroupChannelHandler
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.android.params.InitParams
import com.sendbird.android.user.User

object SendbirdChat {
    @Volatile
    private var appId: String? = null

    @Volatile
    private var user: User? = null

    private val handlers = LinkedHashMap<String, GroupChannelHandler>()

    @JvmStatic
    val currentUser: User?
        get() = user

    @JvmStatic
    fun init(params: InitParams, handler: InitResultHandler): Boolean {
        val ok = params.appId.isNotBlank()
        if (ok) appId = params.appId
        ChatStore.post {
            if (ok) handler.onInitSucceed() else handler.onInitFailed(SendbirdException("App id is empty.", 800100))
        }
        return ok
    }

    /** The token is not checked: the stand-in has no token service. */
    @JvmStatic
    fun connect(userId: String, authToken: String?, handler: ConnectHandler?) {
        ChatStore.post {
            val e = when {
                appId == null -> SendbirdException("SendbirdChat instance hasn't been initialized.", 800100)
                userId.isBlank() -> SendbirdException("User id is empty.", 400100)
                else -> null
            }
            if (e == null && user?.userId != userId) user = User(userId)
            handler?.onConnected(if (e == null) user else null, e)
        }
    }

    @JvmStatic
    fun disconnect(handler: DisconnectHandler?) {
        ChatStore.post {
            user = null
            handler?.onDisconnected()
        }
    }

    /** The stand-in keeps nothing on the device, so there is nothing to clear. */
    @JvmStatic
    fun clearCachedData(context: Context, handler: CompletionHandler?) {
        ChatStore.post { handler?.onResult(null) }
    }

    @JvmStatic
    fun addChannelHandler(identifier: String, handler: GroupChannelHandler) {
        synchronized(handlers) { handlers[identifier] = handler }
    }

    @JvmStatic
    fun removeChannelHandler(identifier: String): GroupChannelHandler? = synchronized(handlers) { handlers.remove(identifier) }

    /** Tells the handlers of an event in [url], if the connected user is a member of it. */
    internal fun notify(url: String, event: (GroupChannelHandler, GroupChannel) -> Unit) {
        ChatStore.post {
            val me = user?.userId ?: return@post
            if (!ChatStore.sync { me in channel(url).members }) return@post
            synchronized(handlers) { handlers.values.toList() }.forEach { event(it, GroupChannel(url)) }
        }
    }
}
