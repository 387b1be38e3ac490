// Stand-in for the chat SDK (not the real library): the connected user's channels, newest message first,
// in one page.
package com.sendbird.android.channel.query

import com.sendbird.android.ChatStore
import com.sendbird.android.SendbirdChat
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.GroupChannelListQueryResultHandler
import com.sendbird.android.params.GroupChannelListQueryParams

class GroupChannelListQuery internal constructor(private val params: GroupChannelListQueryParams) {
    fun next(handler: GroupChannelListQueryResultHandler) {
        ChatStore.post {
            val me = SendbirdChat.currentUser?.userId
            if (me == null) handler.onResult(null, SendbirdException("Connection must be made.", 800101))
            else handler.onResult(ChatStore.channelsOf(me, params.includeEmpty).map(::GroupChannel), null)
        }
    }
}
