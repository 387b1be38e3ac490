/*
 * Shows a full-screen dialog from a caller-chosen layout and closes it by itself after a delay.
 * Callers chain the setters, which return the same instance, and then show the dialog.
 * onCreateView inflates the layout and blocks the back key, and onViewCreated starts the timer.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R

class AutoDismissFullScreenCustomLayoutDialog : DialogFragment() {

    companion object {
        const val AUTO_DISMISS_FULL_SCREEN_DIALOG_TIMEOUT = 1500L
    }

    /**
     * Layout resource id handed to inflate, so setLayout must supply a real one before the view is
     * created.
     */
    private var layout: Int = 0

    private var timeout = AUTO_DISMISS_FULL_SCREEN_DIALOG_TIMEOUT

    private var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning true for the back key consumes it, so back cannot close the dialog before the
        // timer does; other keys fall through.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }

        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the default 1500 ms, the callback runs 1.5 s after the view appears and the dialog
        // then closes, even if state was already saved.
        lifecycleScope.launch {
            delay(timeout)
            onDismissCallback?.invoke()
            dismissAllowingStateLoss()
        }
    }

    fun setLayout(layout: Int) = apply {
        this.layout = layout
    }

    fun setAutoDismissTime(milliseconds: Long = AUTO_DISMISS_FULL_SCREEN_DIALOG_TIMEOUT) = apply {
        this.timeout = milliseconds
    }

    fun setOnDismissCallback(callback: () -> Unit) = apply {
        onDismissCallback = callback
    }
}
