/*
 * Holds a channel URL and name, plus nullable data and unread count.
 */
package ru.zalnotia.gr.driver.data

data class GetOrCreateOrderChatResponse(
    val channelUrl: String,
    val name: String,
    val data: String?,
    val unreadMessageCount: Int?,
)
