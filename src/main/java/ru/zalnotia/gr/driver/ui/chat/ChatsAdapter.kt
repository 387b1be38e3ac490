/*
 * Shows chat summaries in a RecyclerView and forwards a tap on a row to an optional listener.
 * Submitted lists are diffed with ChatDiffUtilCallback, so only changed rows are rebound.
 */
package ru.zalnotia.gr.driver.ui.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.managers.SendbirdChatManager

class ChatsAdapter(
    private val listener: Listener?
) : ListAdapter<SendbirdChatManager.ChatInfo, ChatViewHolder>(ChatDiffUtilCallback()) {

    interface Listener {
        fun onItemClick(chat: SendbirdChatManager.ChatInfo)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_driver_dispatcher_chat, parent, false),
            listener
        )

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is set again on every bind so a recycled row reports the item it now shows.
        // With a null listener, taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(item)
        }
    }


}
