/*
 * Watches the connection state and ignores false values. On the first true it waits one second,
 * sends the prepared chat info once, and then throws to end the collection.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.utils.LoadingState

internal class OpenOrderChatCollector(
    private val model: ArchiveOrderViewModel,
    private val result: LoadingState<SendbirdChatManager.ChatInfo>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            return
        }

        delay(1000L)

        // The cast assumes the caller passes only a Success result. Send suspends until a receiver
        // takes the event, because the channel has no buffer.
        model.openOrderChatEvent.send((result as LoadingState.Success).data)

        // Stops the collection after the first event
        throw CancellationException("Done")
    }
}
