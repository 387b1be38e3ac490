package ru.zalnotia.gr.driver.ui.chat

import androidx.recyclerview.widget.DiffUtil
import ru.zalnotia.gr.driver.managers.SendbirdChatManager

/**
 * A chat is the same row while its channel url is; it is redrawn when any of its info changed.
 */
class ChatDiffUtilCallback : DiffUtil.ItemCallback<SendbirdChatManager.ChatInfo>() {
    override fun areItemsTheSame(oldItem: SendbirdChatManager.ChatInfo, newItem: SendbirdChatManager.ChatInfo): Boolean =
        oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: SendbirdChatManager.ChatInfo, newItem: SendbirdChatManager.ChatInfo): Boolean =
        oldItem == newItem
}
