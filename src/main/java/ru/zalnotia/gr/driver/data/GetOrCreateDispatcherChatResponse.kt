/*
 * Carries a channel URL and an archived value, both non-null strings.
 */
package ru.zalnotia.gr.driver.data

data class GetOrCreateDispatcherChatResponse(
    val channelUrl: String,
    val archived: String,
)
