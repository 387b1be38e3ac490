/*
 * Ties LiveData, Flow and Channel streams to a Fragment so screens can drive views, loading states
 * and one-shot events with short infix calls. LiveData is observed through viewLifecycleOwner, and
 * Flows are first turned into LiveData with asLiveData, so both follow the view's lifecycle. Event
 * Flows and Channels are instead collected in coroutines on lifecycleScope. Subclasses also get
 * keyboard hiding and two refresh hooks to override.
 */
package ru.zalnotia.gr.driver.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.zalnotia.gr.driver.utils.Event
import ru.zalnotia.gr.driver.utils.EventObserver
import ru.zalnotia.gr.driver.utils.LoadingState

open class BaseFragment : Fragment() {
    infix fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        // Using viewLifecycleOwner drops the observer when the view is destroyed, so a re-created
        // view does not stack duplicate observers; these helpers therefore only work while a view
        // exists.
        this.observe(viewLifecycleOwner, Observer {
            observer.invoke(it)
        })
    }

    infix fun <T> LiveData<T>.observeNotNull(observer: (T) -> Unit) {
        this.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                observer.invoke(it)
            }
        })
    }

    infix fun <T> Flow<T>.observe(observer: (T) -> Unit) {
        // asLiveData collects the flow only while this LiveData has an active observer, that is,
        // while the view is at least STARTED.
        this.asLiveData() observe observer
    }

    infix fun <T> Flow<T?>.observeNotNull(observer: (T) -> Unit) {
        // Nulls are filtered after conversion, so the observer only ever receives non-null T.
        this.asLiveData() observe { if (it != null) observer(it) }
    }

    fun <T> LiveData<LoadingState<T>>.observeSuccess(observer: (T) -> Unit) {
        this.observe(viewLifecycleOwner) {
            // Loading and Error states are ignored here.
            if (it is LoadingState.Success) {
                observer.invoke(it.data)
            }
        }
    }

    fun <T> View.bindLoadingStateVisibility(liveData: LiveData<LoadingState<T>>) {
        liveData.observe(viewLifecycleOwner) {
            // The view is visible only for Loading, so both Success and Error hide it.
            this.isVisible = it is LoadingState.Loading
        }
    }

    infix fun View.bindVisibility(liveData: LiveData<Boolean>) {
        liveData.observe(viewLifecycleOwner) {
            this.isVisible = it
        }
    }

    infix fun View.bindInverseVisibility(liveData: LiveData<Boolean>) {
        liveData.observe(viewLifecycleOwner) {
            this.isVisible = !it
        }
    }

    infix fun View.bindVisibility(flow: Flow<Boolean>) {
        // Flow forms convert and delegate, so they keep the same view-lifecycle rules as the
        // LiveData forms.
        this bindVisibility flow.asLiveData()
    }

    infix fun View.bindInverseVisibility(flow: Flow<Boolean>) {
        this bindInverseVisibility flow.asLiveData()
    }

    fun <T> LiveData<Event<T>>.observeEvent(observer: (T) -> Unit) {
        this.observe(viewLifecycleOwner, EventObserver {
            observer(it)
        })
    }

    fun <T> LiveData<LoadingState<T>>.observeUIState(
        onLoading: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) {
        // A state whose callback was left null is observed but does nothing.
        this.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState.Loading -> {
                    if (onLoading != null) {
                        onLoading()
                    }
                }
                is LoadingState.Success -> {
                    if (onSuccess != null) {
                        onSuccess(state.data)
                    }
                }
                is LoadingState.Error -> {
                    if (onError != null) {
                        onError(state.error)
                    }
                }
            }
        }
    }

    infix fun <T> Flow<T>.observeEvent(observer: (T) -> Unit) {
        // Collection pauses below STARTED and is bound to the fragment's lifecycle, not its
        // view's. Each call launches another collector that lives until the fragment is destroyed.
        lifecycleScope.launchWhenStarted {
            this@observeEvent.collect { observer(it) }
        }
    }

    infix fun <T> Channel<T>.observeEvent(observer: (T) -> Unit) {
        lifecycleScope.launchWhenStarted {
            // receiveAsFlow hands each element to a single collector. Elements sent while
            // collection is paused wait in the channel up to its capacity.
            this@observeEvent.receiveAsFlow().collect { observer(it) }
        }
    }

    // Function forms of the helpers above, as the screens call them.
    @JvmName("observeLiveData") fun <T> observe(liveData: LiveData<T>, observer: (T) -> Unit) = liveData observe observer
    /**
     * Distinct JVM names are needed because a member extension compiles with its receiver as the
     * first parameter. Without them, observe(liveData, observer) would clash on the JVM with
     * LiveData.observe(observer).
     */
    @JvmName("observeFlow") fun <T> observe(flow: Flow<T>, observer: (T) -> Unit) = flow observe observer
    /**
     * `out T?` accepts both LiveData<T> and LiveData<T?>, and the null check narrows values to T.
     */
    @JvmName("observeNotNullLiveData") fun <T : Any> observeNotNull(liveData: LiveData<out T?>, observer: (T) -> Unit) = liveData.observe(viewLifecycleOwner) { if (it != null) observer(it) }
    @JvmName("observeNotNullFlow") fun <T> observeNotNull(flow: Flow<T?>, observer: (T) -> Unit) = flow observeNotNull observer
    @JvmName("observeEventLiveData") fun <T> observeEvent(liveData: LiveData<Event<T>>, observer: (T) -> Unit) = liveData.observeEvent(observer)
    @JvmName("observeEventFlow") fun <T> observeEvent(flow: Flow<T>, observer: (T) -> Unit) = flow observeEvent observer
    @JvmName("observeEventChannel") fun <T> observeEvent(channel: Channel<T>, observer: (T) -> Unit) = channel observeEvent observer
    @JvmName("bindVisibilityLiveData") fun bindVisibility(view: View, liveData: LiveData<Boolean>) = view bindVisibility liveData
    @JvmName("bindVisibilityFlow") fun bindVisibility(view: View, flow: Flow<Boolean>) = view bindVisibility flow

    fun hideKeyboard() {
        // If nothing has focus, there is no window token and no call is made.
        val view = requireActivity().currentFocus
        if (view != null) {
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Base behavior allows pull-to-refresh; subclasses may override it.
     */
    open fun canPullToRefresh(): Boolean {
        return true
    }

    /**
     * Base implementation performs no refresh and returns false.
     */
    open fun refresh(): Boolean {
        return false
    }
}
