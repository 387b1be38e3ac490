package ru.zalnotia.gr.driver.utils

import androidx.lifecycle.Observer

/**
 * Passes an event's content on only the first time it is observed.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
