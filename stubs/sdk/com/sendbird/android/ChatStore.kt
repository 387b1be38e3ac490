// Stand-in for the chat SDK (not the real library): the chat service's side, kept in this process.
// Channels (name, data, members), messages (sender, time, status) and each member's read position.
// A run plays the dispatcher through the public calls: addMessage, markRead, putChannel, messages,
// unreadMessageCount, clear.
package com.sendbird.android

import android.os.Handler
import android.os.Looper
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.user.User

object ChatStore {
    internal class Channel(val url: String) {
        var name = ""
        var data = ""
        val members = LinkedHashSet<String>()
        val messages = ArrayList<BaseMessage>()
        val lastRead = HashMap<String, Long>()
    }

    private val channels = LinkedHashMap<String, Channel>()
    private val nicknames = HashMap<String, String>()
    private var lastId = 0L
    private var lastTime = 0L
    private val main by lazy { Handler(Looper.getMainLooper()) }

    internal fun post(block: () -> Unit) {
        main.post(block)
    }

    internal fun <T> sync(block: ChatStore.() -> T): T = synchronized(this) { block() }

    /** The channel record; made the first time a url is used. Call inside [sync]. */
    internal fun channel(url: String): Channel = channels.getOrPut(url) { Channel(url) }

    /** Strictly rising times, so a read position never equals a later message's time. */
    private fun now(): Long = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }

    internal fun nickname(userId: String): String = sync { nicknames[userId] ?: userId }

    internal fun setNickname(userId: String, nickname: String) = sync { nicknames[userId] = nickname }

    internal fun channelsOf(userId: String, includeEmpty: Boolean): List<String> = sync {
        channels.values.filter { userId in it.members && (includeEmpty || it.messages.isNotEmpty()) }
            .sortedByDescending { it.messages.lastOrNull()?.createdAt ?: 0L }.map { it.url }
    }

    internal fun newMessage(url: String, text: String, senderId: String?): UserMessage = sync {
        UserMessage(++lastId, url, text, now(), senderId?.let(::User), SendingStatus.PENDING)
    }

    /** Stores a sent message: it succeeds now, and its sender has read up to it. */
    internal fun append(message: BaseMessage) = sync {
        val ch = channel(message.channelUrl)
        message.createdAt = now()
        message.sendingStatus = SendingStatus.SUCCEEDED
        ch.messages += message
        message.sender?.let { ch.members += it.userId; ch.lastRead[it.userId] = message.createdAt }
    }

    internal fun setRead(url: String, userId: String) = sync {
        channel(url).let { it.members += userId; it.lastRead[userId] = now() }
    }

    /** Members other than the sender who have not read up to [message]. */
    internal fun unreadMembers(message: BaseMessage): Int = sync {
        val ch = channel(message.channelUrl)
        ch.members.count { it != message.sender?.userId && (ch.lastRead[it] ?: 0L) < message.createdAt }
    }

    /** Messages from others newer than [userId]'s read position. */
    @JvmStatic
    fun unreadMessageCount(channelUrl: String, userId: String): Int = sync {
        val ch = channels[channelUrl] ?: return@sync 0
        val read = ch.lastRead[userId] ?: 0L
        ch.messages.count { it.sender?.userId != userId && it.createdAt > read }
    }

    /** Creates or updates a channel record (name, data as the backend sets them) and adds members. */
    @JvmStatic
    fun putChannel(url: String, name: String? = null, data: String? = null, vararg memberIds: String) = sync {
        channel(url).let { ch -> name?.let { ch.name = it }; data?.let { ch.data = it }; ch.members += memberIds }
    }

    /**
     * A message from [senderId] (the dispatcher) arrives in [channelUrl]: it is stored, and the channel
     * handlers of a connected member get onMessageReceived on the main thread.
     */
    @JvmStatic
    @JvmOverloads
    fun addMessage(channelUrl: String, senderId: String, text: String, senderNickname: String? = null): BaseMessage {
        senderNickname?.let { setNickname(senderId, it) }
        val message = newMessage(channelUrl, text, senderId)
        append(message)
        SendbirdChat.notify(channelUrl) { handler, channel -> handler.onMessageReceived(channel, message) }
        return message
    }

    /** [userId] (the dispatcher) reads the channel; handlers get onReadStatusUpdated. */
    @JvmStatic
    fun markRead(channelUrl: String, userId: String) {
        setRead(channelUrl, userId)
        SendbirdChat.notify(channelUrl) { handler, channel -> handler.onReadStatusUpdated(channel) }
    }

    /** Every stored message of a channel, oldest first (what the app sent included). */
    @JvmStatic
    fun messages(channelUrl: String): List<BaseMessage> = sync { channels[channelUrl]?.messages?.toList().orEmpty() }

    @JvmStatic
    fun clear() = sync { channels.clear(); nicknames.clear() }
}
