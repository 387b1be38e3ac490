/*
 * A non-cancelable help dialog. Both of its buttons share one listener, which runs the stops
 * callback and then dismisses.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogOrderClaimHelpBinding

/**
 * Help overlay after a claim pointing at the stops tab. It closes only through its buttons, so the
 * stops action always runs.
 */
class OrderClaimHelpDialogFragment : DialogFragment() {

    private var _binding: DialogOrderClaimHelpBinding? = null
    private val binding get() = _binding!!

    private var onStopsButtonClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
        // With this set to false, back presses and outside taps do nothing.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogOrderClaimHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One listener object serves both buttons, so firstButton and stopsButton behave the same
        // way.
        val close = View.OnClickListener {
            // With no callback set, either button just closes the dialog.
            onStopsButtonClick?.invoke()
            dismiss()
        }
        binding.stopsButton.setOnClickListener(close)
        binding.firstButton.setOnClickListener(close)
    }

    fun setOnStopsButtonClick(action: () -> Unit): OrderClaimHelpDialogFragment {
        this.onStopsButtonClick = action
        // The field is read on click, so the action can be set any time before a button is tapped.
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
