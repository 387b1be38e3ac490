/*
 * Opens the chat for the view model's current order. It reads the first order value and gets or
 * creates that order's group chat. On success it connects and waits for the connection state to
 * become true before sending the open-chat event. A null order does nothing, and an error result
 * sends the chat error event instead.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import ru.zalnotia.gr.driver.utils.LoadingState

internal class OpenOrderChatAction(private val viewModel: OrderViewModel) {

    suspend fun invoke() {
        viewModel._order.first()?.let { order ->
            val state = viewModel.sendbirdChatManager.getOrCreateOrderGroupChat(order)
            if (state is LoadingState.Success) {
                viewModel.sendbirdChatManager.connect()
                // False values are ignored, so collection keeps suspending until a true value
                // arrives.
                viewModel.sendbirdChatManager.connectionState.collect {
                    if (it) {
                        delay(1000)
                        viewModel.events.openOrderChatEvent.send(state.data)
                        // Stops collecting the connection state once the chat has been opened
                        throw CancellationException("Done")
                    }
                }
            } else if (state is LoadingState.Error) {
                viewModel.events.openOrderChatErrorEvent.send(state.error)
            }
        }
    }
}

/**
 * Exposes invoke as a suspend function reference bound to a newly created action.
 */
internal fun openOrderChatAction(viewModel: OrderViewModel): suspend () -> Unit = OpenOrderChatAction(viewModel)::invoke
