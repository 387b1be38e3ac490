package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.first
import ru.zalnotia.gr.driver.utils.LoadingState

suspend fun ArchiveOrderViewModel.openOrderChat() {
    // Reads the current order once; a null order opens nothing.
    val order = this._order.first() ?: return
    val state = sendbirdChatManager.getOrCreateOrderGroupChat(order)
    when (state) {
        is LoadingState.Success -> {
            sendbirdChatManager.connect()
            // Waits for the chat connection before opening the chat
            sendbirdChatManager.connectionState.first { isConnected -> isConnected }
            // Sends once, on the first true emission.
            openOrderChatEvent.send(state.data)
        }

        is LoadingState.Error -> {
            openOrderChatErrorEvent.send(state.error)
        }

        else -> Unit
    }
}
