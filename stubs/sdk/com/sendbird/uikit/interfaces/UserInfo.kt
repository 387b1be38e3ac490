// Stand-in for the chat UI kit (not the real library): the user the UI kit connects as.
package com.sendbird.uikit.interfaces

interface UserInfo {
    fun getUserId(): String
    fun getNickname(): String
    fun getProfileUrl(): String
}
