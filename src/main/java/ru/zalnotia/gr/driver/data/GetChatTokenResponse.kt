/*
 * Holds a chat nickname, token, expiry as a Long, and user id.
 */
package ru.zalnotia.gr.driver.data

data class GetChatTokenResponse(
    val chatNickname: String,
    val chatToken: String,
    val chatTokenExpiresAt: Long,
    val chatUserId: String,
)
