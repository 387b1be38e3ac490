package ru.zalnotia.gr.driver.utils

/**
 * Для передачи одноразовых событий, чтобы при восстановлении Activity/фрагмента
 * LiveData не рассылался автоматически
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Content is returned on the first call only; later calls get null.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
    
    /**
     * Does not mark the event handled.
     */
    fun peekContent(): T = content
}
