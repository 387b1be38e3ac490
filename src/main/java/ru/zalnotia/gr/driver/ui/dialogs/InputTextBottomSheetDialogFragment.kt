/*
 * A text-entry bottom sheet configured through chained setters before show. The hint and starting
 * text are applied in onViewCreated, and Ok passes the field's content to the callback. onStart
 * forces the sheet fully open.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import dagger.hilt.android.AndroidEntryPoint

import ru.zalnotia.gr.driver.databinding.DialogFragmentInputTextBottomSheetBinding

/**
 * Bottom sheet with one text field. Ok hands over the text as typed and closes the sheet.
 */
@AndroidEntryPoint
class InputTextBottomSheetDialogFragment : Hilt_InputTextBottomSheetDialogFragment() {

    private var _binding: DialogFragmentInputTextBottomSheetBinding? = null
    private val binding
        get() = _binding!!

    private var hint: String = ""
    private var text: String = ""
    private var onOkClick: ((String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentInputTextBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        // The as? cast leaves the state alone when the dialog is not a BottomSheetDialog. onStart
        // runs each time the fragment starts, so the sheet is expanded again after the user
        // returns to it.
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.text.hint = hint
        binding.text.setText(text)
        // Puts the cursor after the preset text: for abc it lands at offset 3.
        binding.text.setSelection(text.length)
        binding.text.requestFocus()
        binding.ok.setOnClickListener {
            // The callback gets the text before dismiss, while the binding is still valid; with no
            // callback set, Ok only closes the sheet.
            onOkClick?.invoke(binding.text.text.toString())
            dismiss()
        }
    }

    fun setHint(hint: String): InputTextBottomSheetDialogFragment {
        this.hint = hint
        return this
    }

    fun setText(text: String): InputTextBottomSheetDialogFragment {
        this.text = text
        return this
    }

    fun setOnOkClick(action: (String) -> Unit): InputTextBottomSheetDialogFragment {
        onOkClick = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
