/*
 * Chat state holding a URL and an archived flag, both null when not given.
 */
package ru.zalnotia.gr.driver.data

data class ChatStatus(
    val chatUrl: String? = null,
    val archived: Boolean? = null
)
