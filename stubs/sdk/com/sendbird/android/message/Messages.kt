// Stand-in for the chat SDK (not the real library): messages as the in-process store keeps them.
package com.sendbird.android.message

import com.sendbird.android.user.User

enum class SendingStatus { PENDING, FAILED, SUCCEEDED }

open class BaseMessage internal constructor(
    val messageId: Long,
    val channelUrl: String,
    val message: String,
    createdAt: Long,
    val sender: User?,
    sendingStatus: SendingStatus,
) {
    var createdAt: Long = createdAt
        internal set
    var sendingStatus: SendingStatus = sendingStatus
        internal set

    override fun toString() = "${sender?.userId}: $message ($sendingStatus)"
}

class UserMessage internal constructor(
    messageId: Long, channelUrl: String, message: String, createdAt: Long, sender: User?, sendingStatus: SendingStatus,
) : BaseMessage(messageId, channelUrl, message, createdAt, sender, sendingStatus)
