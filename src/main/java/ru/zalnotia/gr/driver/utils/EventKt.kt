/*
 * LiveData extensions: the emit functions set values synchronously and need the main thread, while
 * postEvent posts an Event from any thread.
 */
@file:JvmName("EventKt")

package ru.zalnotia.gr.driver.utils

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<Event<T>>.emitEvent(content: T) {
    value = Event(content)
}

fun MutableLiveData<Event<Unit>>.emitEvent() {
    value = Event(Unit)
}

fun MutableLiveData<Event<Unit>>.postEvent() {
    postValue(Event(Unit))
}

fun <T> MutableLiveData<T>.emit(content: T) {
    value = content
}
