/*
 * Full-screen, non-cancelable dialog that shows a caller-given message and offers Cancel and Try
 * again. Each button calls its own callback before closing. Callers chain setText and the two
 * callback setters before showing the dialog. setText must come before the view is created,
 * because the text is copied into the view only in onViewCreated.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentWrongBarcodeBinding

/**
 * Tells that the scanned barcode is not the order's. Cancel and Try again each run their action
 * and close; the dialog can't be dismissed otherwise, so the scanner always hears which one.
 */
@AndroidEntryPoint
class WrongBarcodeDialogFragment : Hilt_WrongBarcodeDialogFragment() {

    private var _binding: DialogFragmentWrongBarcodeBinding? = null
    private val binding
        get() = _binding!!

    private var text: String = ""
    private var onCancelClickAction: (() -> Unit)? = null
    private var onTryAgainClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentWrongBarcodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is copied here once; calling setText after the view exists changes the field
        // but not the screen.
        binding.text.text = text
        binding.cancel.setOnClickListener {
            // If no callback was set, the call is skipped and the button still closes the dialog.
            onCancelClickAction?.invoke()
            dismiss()
        }
        binding.tryAgain.setOnClickListener {
            onTryAgainClickAction?.invoke()
            dismiss()
        }
    }

    fun setText(text: String): WrongBarcodeDialogFragment {
        this.text = text
        return this
    }

    /**
     * The setters return this so they chain; the callbacks live only in this instance's fields.
     */
    fun setOnCancelClickAction(action: () -> Unit): WrongBarcodeDialogFragment {
        onCancelClickAction = action
        return this
    }

    fun setOnTryAgainClickAction(action: () -> Unit): WrongBarcodeDialogFragment {
        onTryAgainClickAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
