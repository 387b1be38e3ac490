/*
 * Wraps a suspend request so its latest LoadingState is cached and published through resultFlow.
 * refreshData runs the request and keeps an earlier Success when a later call fails. It only
 * publishes when the new state differs from the cache. clear resets both cache and flow to
 * Loading.
 */
package ru.zalnotia.gr.driver.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Универсальный класс для работы с кэшируемыми данными
 *
 * Позволяет предоставлять пользователю данные моментально через refreshData
 * и раздать их нескольким подписчикам если вызывать refreshData из нескольких мест
 */
class CachedData<T>(private val request: suspend () -> T) {

    private var cache: LoadingState<T> = LoadingState.Loading
    private val _resultFlow = MutableStateFlow<LoadingState<T>>(LoadingState.Loading)

    val resultFlow: StateFlow<LoadingState<T>> = _resultFlow

    suspend fun refreshData() {
        val data = try {
            LoadingState.Success(request.invoke())
        } catch (exception: CancellationException) {
            // Cancellation is rethrown so it is neither recorded nor turned into an Error state.
            throw exception
        } catch (exception: Exception) {
            Crashlytics.recordException(exception)
            cache.takeIf { it is LoadingState.Success } ?: LoadingState.Error(exception)
        }
        // Success and Error are data classes, so an identical result compares equal and is not
        // emitted again.
        if(cache != data) {
            cache = data
            _resultFlow.value = cache
        }
    }

    suspend fun refreshData(scope: CoroutineScope) = suspendCoroutine<Unit> { continuation ->
        scope.launch {
            refreshData()
        }.invokeOnCompletion {
            continuation.resume(Unit)
        }
    }

    fun clear() {
        cache = LoadingState.Loading
        _resultFlow.value = LoadingState.Loading
    }
}
