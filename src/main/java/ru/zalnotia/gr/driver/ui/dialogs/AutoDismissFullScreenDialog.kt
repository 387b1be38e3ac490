/*
 * Shows a full-screen dialog with caller-set text that closes itself after a delay. The chained
 * setters store values in fields. onCreateView inflates the view binding and blocks the back key,
 * onViewCreated copies the text into the view and starts the timer, and onDestroyView drops the
 * binding.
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
import ru.zalnotia.gr.driver.databinding.DialogAutoDismissFullScreenBinding

class AutoDismissFullScreenDialog : DialogFragment() {

    private var _binding: DialogAutoDismissFullScreenBinding? = null

    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Empty by default, so without a setText call the text view is set to an empty string.
     */
    private var text = ""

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
        _binding = DialogAutoDismissFullScreenBinding.inflate(inflater, container, false)

        dialog?.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener keyCode == KeyEvent.KEYCODE_BACK
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.completedText.text = text
        // The timer runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
        // destroyed first, and then neither the callback nor the dismiss runs.
        lifecycleScope.launch {
            delay(timeout)
            onDismissCallback?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setText(text: String) = apply {
        this.text = text
    }

    fun setAutoDismissTime(milliseconds: Long = AUTO_DISMISS_FULL_SCREEN_DIALOG_TIMEOUT) = apply {
        this.timeout = milliseconds
    }

    fun setOnDismissCallback(callback: () -> Unit) = apply {
        onDismissCallback = callback
    }

    companion object {
        const val AUTO_DISMISS_FULL_SCREEN_DIALOG_TIMEOUT = 1500L
    }
}
