/*
 * Ties a View's visibility to a Boolean flow for the lifecycle owner's lifetime: true shows the
 * view and false hides it with GONE, or the reverse in the inverse form. Subclasses put their
 * bindings in bindVisibility.
 */
package ru.zalnotia.gr.driver.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

abstract class BindingVisibilityManager(
    private val lifecycleOwner: LifecycleOwner,
) {

    infix fun View.bindVisibility(flow: Flow<Boolean>) {
        // asLiveData collects the flow only while the LiveData has an active observer.
        flow.asLiveData().observe(lifecycleOwner) {
            visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    fun View.bindInverseVisibility(flow: Flow<Boolean>) {
        flow.asLiveData().observe(lifecycleOwner) {
            visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    abstract fun bindVisibility()
}
