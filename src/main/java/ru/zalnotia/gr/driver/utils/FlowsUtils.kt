/*
 * Combines, maps and filters flows of LoadingState values, which are Success with data, Loading or
 * Error. Each helper works on the Success payload and passes Loading and Error through, or folds
 * them into Error, Loading or null. The map-style helpers return cold flows that subscribe to
 * their source again on each collection. One also hands its result to LiveData.
 */
package ru.zalnotia.gr.driver.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import ru.zalnotia.gr.driver.crashlitics.Crashlytics

// Emits null until both flows hold a Success state.
fun <T1, T2, R> combineOnlySuccess(
    flow1: Flow<LoadingState<T1>>,
    flow2: Flow<LoadingState<T2>>,
    transform: suspend (T1, T2) -> R
): Flow<R?> {
    // combine waits until both flows have emitted once, then recomputes on every later emission
    // from either flow using the latest value of the other.
    return combine(flow1, flow2) { state1, state2 ->
        if (state1 is LoadingState.Success && state2 is LoadingState.Success) {
            transform(state1.data, state2.data)
        } else {
            null
        }
    }
}

// Errors take precedence over loading; a failing transform is reported and turned into an Error state.
fun <T1, T2, R> combineWithStates(
    flow1: Flow<LoadingState<T1>>,
    flow2: Flow<LoadingState<T2>>,
    transform: suspend (T1, T2) -> R
): Flow<LoadingState<R>> {
    // Branch order matters: if both states are Error, the first flow's error is kept and the
    // second's is dropped.
    return combine(flow1, flow2) { state1, state2 ->
        when {
            state1 is LoadingState.Error -> state1
            state2 is LoadingState.Error -> state2
            // Reached only when neither state is Error, so one of the states is Loading. For
            // example, Success with Loading yields Loading.
            state1 !is LoadingState.Success || state2 !is LoadingState.Success -> LoadingState.Loading
            else -> try {
                val result = transform(state1.data, state2.data)
                LoadingState.Success(result)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                LoadingState.Error(e)
            }
        }
    }
}

/**
 * Unlike combineWithStates, an exception thrown by transform is not caught here and reaches
 * whoever collects the flow.
 */
fun <T1, T2, R> Flow<LoadingState<T1>>.combineWithSimpleFlow(
    flow: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<LoadingState<R>> {
    return combine(this, flow) { state, data ->
        when (state) {
            is LoadingState.Success -> {
                LoadingState.Success(transform(state.data, data))
            }
            is LoadingState.Loading -> {
                LoadingState.Loading
            }
            is LoadingState.Error -> {
                // A new Error is built from the same error value so that its type parameter
                // becomes R.
                LoadingState.Error(state.error)
            }
        }
    }
}

/**
 * Each call to collect maps the source again. Because the source is a StateFlow, a new collector
 * first receives its current value.
 */
fun <T, R> MutableStateFlow<LoadingState<T>>.mapConsideringLoadingState(transform: (T) -> R): Flow<LoadingState<R>> {
    val originalFlow = this
    return object : Flow<LoadingState<R>> {
        override suspend fun collect(collector: FlowCollector<LoadingState<R>>) {
            val newFlow = originalFlow.map { state ->
                when (state) {
                    is LoadingState.Success -> {
                        LoadingState.Success(transform(state.data))
                    }
                    else -> {
                        // Loading and Error carry no data and are passed through unchanged
                        state as LoadingState<R>
                    }
                }
            }
            newFlow.collect(collector)
        }
    }
}

/**
 * Applies the same mapping as mapConsideringLoadingState, then exposes it through asLiveData,
 * which collects the source only while the LiveData has active observers.
 */
fun <T, R> MutableStateFlow<LoadingState<T>>.mapConsideringLoadingStateToLiveData(transform: (T) -> R): LiveData<LoadingState<R>> {
    val originalFlow = this
    return object : Flow<LoadingState<R>> {
        override suspend fun collect(collector: FlowCollector<LoadingState<R>>) {
            val newFlow = originalFlow.map { state ->
                when (state) {
                    is LoadingState.Success -> {
                        LoadingState.Success(transform(state.data))
                    }
                    else -> {
                        // Loading and Error carry no data and are passed through unchanged
                        state as LoadingState<R>
                    }
                }
            }
            newFlow.collect(collector)
        }
    }.asLiveData()
}

/**
 * Emits exactly one mapped state for each source state, in the same order, and suspends on emit
 * until the collector accepts it.
 */
fun <T1, R> Flow<LoadingState<T1>>.mapSimpleFlow(
    transform: (T1) -> R
): Flow<LoadingState<R>> {
    val originalFlow = this
    return object : Flow<LoadingState<R>> {
        override suspend fun collect(collector: FlowCollector<LoadingState<R>>) {
            originalFlow.collect { state ->
                val newState = when (state) {
                    is LoadingState.Success -> {
                        LoadingState.Success(transform(state.data))
                    }
                    is LoadingState.Loading -> {
                        LoadingState.Loading
                    }
                    is LoadingState.Error -> {
                        LoadingState.Error(state.error)
                    }
                }
                collector.emit(newState)
            }
        }
    }
}

// Emits the data of Success states and null for any other state.
fun <T> Flow<LoadingState<T>>.leaveOnlySuccess(): Flow<T?> {
    val originalFlow = this
    return object : Flow<T?> {
        override suspend fun collect(collector: FlowCollector<T?>) {
            // A Success whose data is null emits the same null as Loading or Error, so a collector
            // cannot tell these cases apart.
            originalFlow.collect { state ->
                collector.emit(
                    if (state is LoadingState.Success) {
                        state.data
                    } else {
                        null
                    }
                )
            }
        }
    }
}
