/*
 * Binds one chat summary into a row: the name, the last message text and its time, the unread
 * count badge, and a status icon for the driver's own last message.
 */
package ru.zalnotia.gr.driver.ui.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sendbird.android.message.SendingStatus
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemDriverDispatcherChatBinding
import ru.zalnotia.gr.driver.domain.usecases.GetDispatcherChatDateTimeUseCase
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.utils.setVisibility

/**
 * An order chat row, drawn like the dispatcher chat row; the adapter sets the click handler.
 */
class ChatViewHolder(
    view: View,
    private val listener: ChatsAdapter.Listener?
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemDriverDispatcherChatBinding.bind(view)

    fun bind(chat: SendbirdChatManager.ChatInfo) {
        binding.name.text = chat.name
        // A chat with no last message sets empty text and an empty time. This keeps a reused row
        // from showing the previous chat's values.
        binding.lastMessage.text = chat.lastMessage?.message ?: ""
        // The use case is invoked with the message's createdAt to produce the time label.
        binding.time.text = chat.lastMessage?.let { GetDispatcherChatDateTimeUseCase(it.createdAt) } ?: ""
        binding.messagesCount.text = chat.unreadCount.toString()
        binding.messagesCount.setVisibility(chat.unreadCount > 0)
        // Unread messages hide the tick; otherwise it shows how far the driver's last message got.
        binding.deliveredStatusImage.setVisibility(chat.unreadCount == 0 && chat.lastMessageIsMine == true)
        // The checks run in order, so read beats delivery status. A null lastMessageIsRead counts
        // as not read. A null lastMessage, or any status other than SUCCEEDED or PENDING, falls
        // through to the error icon.
        binding.deliveredStatusImage.setImageResource(
            if (chat.lastMessageIsRead == true) R.drawable.message_is_read
            else if (chat.lastMessage?.sendingStatus == SendingStatus.SUCCEEDED) R.drawable.message_is_delivered
            else if (chat.lastMessage?.sendingStatus == SendingStatus.PENDING) R.drawable.message_is_pending
            else R.drawable.message_sending_error
        )
    }
}
