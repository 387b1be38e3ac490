// Stand-in for the chat SDK (not the real library): channels as views onto the in-process ChatStore,
// seen by the connected user. Callbacks come on the main thread.
package com.sendbird.android.channel

import com.sendbird.android.ChatStore
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.query.GroupChannelListQuery
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.CompletionHandler
import com.sendbird.android.handler.GroupChannelCallbackHandler
import com.sendbird.android.handler.UserMessageHandler
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.params.GroupChannelListQueryParams
import com.sendbird.android.user.User

private fun notConnected() = SendbirdException("Connection must be made.", 800101)

abstract class BaseChannel internal constructor(val url: String) {
    val name: String get() = ChatStore.sync { channel(url).name }
    val data: String get() = ChatStore.sync { channel(url).data }
}

class GroupChannel internal constructor(url: String) : BaseChannel(url) {
    val lastMessage: BaseMessage? get() = ChatStore.sync { channel(url).messages.lastOrNull() }
    val unreadMessageCount: Int get() = SendbirdChat.currentUser?.let { ChatStore.unreadMessageCount(url, it.userId) } ?: 0
    val members: List<User> get() = ChatStore.sync { channel(url).members.map(::User) }

    /** Members other than the sender who have not read [message]; 0 when all have read it. */
    fun getUnreadMemberCount(message: BaseMessage): Int = ChatStore.unreadMembers(message)

    fun markAsRead(handler: CompletionHandler?) {
        val me = SendbirdChat.currentUser ?: return ChatStore.post { handler?.onResult(notConnected()) }
        ChatStore.markRead(url, me.userId)
        ChatStore.post { handler?.onResult(null) }
    }

    /** Returns the pending message; the handler gets it succeeded (stored) or failed. */
    fun sendUserMessage(message: String, handler: UserMessageHandler?): UserMessage {
        val pending = ChatStore.newMessage(url, message, SendbirdChat.currentUser?.userId)
        ChatStore.post {
            val me = SendbirdChat.currentUser
            if (me == null || me.userId != pending.sender?.userId) {
                pending.sendingStatus = SendingStatus.FAILED
                handler?.onResult(pending, notConnected())
            } else {
                ChatStore.append(pending)
                handler?.onResult(pending, null)
            }
        }
        return pending
    }

    companion object {
        /** The connected user becomes a member the first time the url is used. */
        @JvmStatic
        fun getChannel(channelUrl: String, handler: GroupChannelCallbackHandler) {
            ChatStore.post {
                val me = SendbirdChat.currentUser
                if (me == null) {
                    handler.onResult(null, notConnected())
                } else {
                    ChatStore.sync { channel(channelUrl).members += me.userId }
                    handler.onResult(GroupChannel(channelUrl), null)
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun createMyGroupChannelListQuery(params: GroupChannelListQueryParams = GroupChannelListQueryParams()) =
            GroupChannelListQuery(params)
    }
}
