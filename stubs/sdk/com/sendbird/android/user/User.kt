// Stand-in for the chat SDK (not the real library): a chat user; the nickname is read from the in-process store.
package com.sendbird.android.user

import com.sendbird.android.ChatStore

class User internal constructor(val userId: String) {
    val nickname: String get() = ChatStore.nickname(userId)
}
