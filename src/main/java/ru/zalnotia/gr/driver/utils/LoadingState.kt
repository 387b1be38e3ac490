/*
 * Result of a load: Loading, Error holding its exception, or Success holding data with a flag for
 * cached data; toString gives short log text.
 */
package ru.zalnotia.gr.driver.utils

sealed class LoadingState<out R> {

    object Loading : LoadingState<Nothing>()
    data class Error(val error: Exception) : LoadingState<Nothing>()
    data class Success<out T>(
        val data: T,
        val isFromCache: Boolean = false
    ) : LoadingState<T>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$error]"
            Loading -> "Loading"
        }
    }
}
