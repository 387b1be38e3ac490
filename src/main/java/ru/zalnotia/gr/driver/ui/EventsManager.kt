/*
 * Delivers values sent through Channels to callbacks, collecting in coroutines on the given
 * lifecycle scope. Subclasses wire their channels in bindEvents.
 */
package ru.zalnotia.gr.driver.ui

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

abstract class EventsManager(
    private val lifecycleScope: LifecycleCoroutineScope,
) {

    fun <T> Channel<T>.observeEvent(observer: (T) -> Unit) {
        // Collection pauses while the lifecycle is below STARTED. receiveAsFlow gives each element
        // to only one collector, so two observers on one channel split its events.
        lifecycleScope.launchWhenStarted {
            receiveAsFlow().collect {
                observer(it)
            }
        }
    }

    /**
     * JvmName avoids a JVM signature clash with the extension, which also compiles to
     * observeEvent(Channel, Function1).
     */
    @JvmName("observeEventChannel") fun <T> observeEvent(channel: Channel<T>, observer: (T) -> Unit) = channel.observeEvent(observer)

    abstract fun bindEvents()

}
