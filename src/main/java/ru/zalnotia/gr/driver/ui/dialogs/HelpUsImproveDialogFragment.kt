/*
 * Collects free-text feedback in a full-screen dialog. Callers register Send and Cancel callbacks
 * through chained setters. Each button reads the comments field when tapped, passes that string to
 * its callback if one is set, and then dismisses the dialog.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogHelpUsImproveBinding

/**
 * Asks for comments. Send and Cancel both hand over what was typed (maybe empty) and close the
 * dialog; it can't be dismissed otherwise, so one of them always runs.
 */
@AndroidEntryPoint
class HelpUsImproveDialogFragment : Hilt_HelpUsImproveDialogFragment() {

    private var _binding: DialogHelpUsImproveBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Both stay null until set. A tap with no callback set still closes the dialog, and the typed
     * text is dropped.
     */
    private var onSendClickAction: ((String) -> Unit)? = null
    private var onCancelClickAction: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
        // This is set on the fragment rather than on the dialog, because DialogFragment applies
        // its own flag to the dialog it creates.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogHelpUsImproveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sendButton.setOnClickListener {
            // The text is read at tap time, so an untouched field gives an empty string, never
            // null.
            onSendClickAction?.invoke(binding.comments.text.toString())
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            onCancelClickAction?.invoke(binding.comments.text.toString())
            dismiss()
        }
    }

    fun setOnSendClickAction(action: (String) -> Unit): HelpUsImproveDialogFragment {
        onSendClickAction = action
        return this
    }

    fun setOnCancelClickAction(action: (String) -> Unit): HelpUsImproveDialogFragment {
        onCancelClickAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps a destroyed view from being reached through the
        // fragment.
        _binding = null
    }
}
