/*
 * Gives subclass screens short helpers that tie LiveData, Flow and Channel sources to this
 * activity's lifecycle. The LiveData helpers register the activity as owner, so callbacks run only
 * while it is active and are dropped when it is destroyed. The Flow and Channel event helpers
 * collect in lifecycleScope.launchWhenStarted, which suspends collection whenever the activity
 * falls below STARTED. The visibility binders map a Boolean source to VISIBLE or GONE.
 */
package ru.zalnotia.gr.driver.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.zalnotia.gr.driver.utils.Event
import ru.zalnotia.gr.driver.utils.EventObserver
import ru.zalnotia.gr.driver.utils.LoadingState

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {

    /**
     * receiveAsFlow hands each element to one collector only, so calling this twice on a channel
     * splits its elements between the two observers.
     */
    fun <T> Channel<T>.observeEvent(observer: (T) -> Unit) {
        lifecycleScope.launchWhenStarted {
            receiveAsFlow().collect { observer(it) }
        }
    }

    fun <T> Flow<T>.observeEvent(observer: (T) -> Unit) {
        lifecycleScope.launchWhenStarted {
            collect { observer(it) }
        }
    }

    fun <T> LiveData<T>.observe(observer: (T) -> Unit) = with(this) {
        observe(this@BaseActivity) { observer(it) }
    }

    fun <T> LiveData<T>.observeNotNull(observer: (T) -> Unit) = with(this) {
        // Null values are skipped, so the observer only ever sees non-null values.
        observe(this@BaseActivity) { it?.let(observer) }
    }

    fun <T> LiveData<Event<T>>.observeEvent(observer: (T) -> Unit) = with(this) {
        observe(this@BaseActivity, EventObserver(observer))
    }

    fun View.bindVisibility(liveData: LiveData<Boolean>) {
        liveData.observe {
            visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    fun View.bindInverseVisibility(liveData: LiveData<Boolean>) {
        liveData.observe {
            visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    /**
     * On the first value after registration, this removes every observer the activity holds on
     * liveData, including itself and any added by bindVisibility.
     */
    fun View.unbindVisibility(liveData: LiveData<Boolean>) {
        liveData.observe {
            liveData.removeObservers(this@BaseActivity)
        }
    }

    fun <T> LiveData<LoadingState<T>>.observeSuccess(observer: (T) -> Unit) = with(this) {
        observe(this@BaseActivity) {
            // Loading and other states are ignored; only Success data reaches the observer.
            if (it is LoadingState.Success<T>) observer(it.data)
        }
    }

    fun <T> Flow<T>.observe(observer: (T) -> Unit) = with(this) {
        // asLiveData collects only while the activity is active and cancels the upstream flow
        // after a short delay once it stops.
        asLiveData().observe(this@BaseActivity) { observer(it) }
    }

    // Function forms of the helpers above, as the screens call them.
    @JvmName("observeLiveData") fun <T> observe(liveData: LiveData<T>, observer: (T) -> Unit) = liveData.observe(observer)
    @JvmName("observeFlow") fun <T> observe(flow: Flow<T>, observer: (T) -> Unit) = flow.observe(observer)
    @JvmName("observeNotNullLiveData") fun <T> observeNotNull(liveData: LiveData<T>, observer: (T) -> Unit) = liveData.observeNotNull(observer)
    /**
     * Without its own JvmName, this would have the same JVM signature as the LiveData<Event<T>>
     * extension above.
     */
    @JvmName("observeEventLiveData") fun <T> observeEvent(liveData: LiveData<Event<T>>, observer: (T) -> Unit) = liveData.observeEvent(observer)
    @JvmName("observeEventFlow") fun <T> observeEvent(flow: Flow<T>, observer: (T) -> Unit) = flow.observeEvent(observer)
    @JvmName("observeEventChannel") fun <T> observeEvent(channel: Channel<T>, observer: (T) -> Unit) = channel.observeEvent(observer)
    @JvmName("bindVisibilityLiveData") fun bindVisibility(view: View, liveData: LiveData<Boolean>) = view.bindVisibility(liveData)
}
