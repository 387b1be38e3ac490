/*
 * Gives dialog subclasses short helpers that connect LiveData, Flow and Channel sources to
 * callbacks and view visibility. Every LiveData-based helper observes with viewLifecycleOwner, so
 * it must be called once the dialog's view exists, and its observer goes away with that view. The
 * Flow and Channel event helpers instead collect in the fragment's lifecycleScope, and only while
 * it is started.
 */
package ru.zalnotia.gr.driver.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.zalnotia.gr.driver.utils.Event
import ru.zalnotia.gr.driver.utils.EventObserver
import ru.zalnotia.gr.driver.utils.LoadingState

open class BaseDialogFragment : DialogFragment() {

    fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        this.observe(viewLifecycleOwner) { observer(it) }
    }

    fun <T> LiveData<T>.observeNotNull(observer: (T) -> Unit) {
        this.observe(viewLifecycleOwner) {
            // Null emissions are dropped, so observer only ever sees non-null values.
            it?.let { t -> observer(t) }
        }
    }

    fun <T> LiveData<LoadingState<T>>.observeSuccess(observer: (T) -> Unit) {
        this.observe(viewLifecycleOwner) {
            // Loading and Error are ignored here; observeUIState handles those.
            if (it is LoadingState.Success) {
                observer(it.data)
            }
        }
    }

    fun <T> View.bindLoadingStateVisibility(liveData: LiveData<LoadingState<T>>) {
        liveData.observe(viewLifecycleOwner) {
            // Shown only while Loading; Success and Error both hide the view.
            this.isVisible = (it is LoadingState.Loading)
        }
    }

    fun View.bindVisibility(liveData: LiveData<Boolean>) {
        liveData.observe(viewLifecycleOwner) { this.isVisible = it }
    }

    fun View.bindInverseVisibility(liveData: LiveData<Boolean>) {
        // false shows the view and true hides it.
        liveData.observe(viewLifecycleOwner) { this.isVisible = !it }
    }

    // liveData
    fun <T> LiveData<Event<T>>.observeEvent(observer: (T) -> Unit) {
        this.observe(viewLifecycleOwner, EventObserver(observer))
    }

    fun <T> LiveData<LoadingState<T>>.observeUIState(
        onLoading: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) {
        // A null callback skips its state, e.g. observeUIState(onSuccess = { }) ignores Loading
        // and Error.
        this.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState.Loading -> onLoading?.invoke()
                is LoadingState.Success -> onSuccess?.invoke(state.data)
                is LoadingState.Error -> onError?.invoke(state.error)
            }
        }
    }

    // Flow
    fun <T> Flow<T>.observe(observer: (T) -> Unit) {
        // asLiveData collects the flow only while the LiveData has an active observer.
        this.asLiveData().observe(viewLifecycleOwner) { observer(it) }
    }

    fun <T> Flow<T>.observeEvent(observer: (T) -> Unit) {
        // Bound to the fragment's lifecycle, not the view's: collection suspends below STARTED,
        // ends when the fragment is destroyed, and each call adds another collector.
        lifecycleScope.launchWhenStarted {
            this@observeEvent.collect { observer(it) }
        }
    }

    fun <T> Channel<T>.observeEvent(observer: (T) -> Unit) {
        lifecycleScope.launchWhenStarted {
            // receiveAsFlow consumes elements, so each sent value reaches just one collector.
            this@observeEvent.receiveAsFlow().collect { observer(it) }
        }
    }

    fun View.bindVisibility(flow: Flow<Boolean>) {
        flow.asLiveData().observe(viewLifecycleOwner) { this.isVisible = it }
    }

    // Function forms of the helpers above, as the screens call them.
    @JvmName("observeLiveData") fun <T> observe(liveData: LiveData<T>, observer: (T) -> Unit) = liveData.observe(observer)
    /**
     * JvmName is needed because each function form would otherwise have the same JVM signature as
     * the extension it wraps, e.g. observe(LiveData, Function1).
     */
    @JvmName("observeFlow") fun <T> observe(flow: Flow<T>, observer: (T) -> Unit) = flow.observe(observer)
    @JvmName("observeNotNullLiveData") fun <T> observeNotNull(liveData: LiveData<T>, observer: (T) -> Unit) = liveData.observeNotNull(observer)
    @JvmName("observeEventLiveData") fun <T> observeEvent(liveData: LiveData<Event<T>>, observer: (T) -> Unit) = liveData.observeEvent(observer)
    @JvmName("observeEventFlow") fun <T> observeEvent(flow: Flow<T>, observer: (T) -> Unit) = flow.observeEvent(observer)
    @JvmName("observeEventChannel") fun <T> observeEvent(channel: Channel<T>, observer: (T) -> Unit) = channel.observeEvent(observer)
    @JvmName("bindVisibilityLiveData") fun bindVisibility(view: View, liveData: LiveData<Boolean>) = view.bindVisibility(liveData)
    @JvmName("bindVisibilityFlow") fun bindVisibility(view: View, flow: Flow<Boolean>) = view.bindVisibility(flow)
}
