/*
 * A Hilt-injected dialog with a single turn-on button. Its callback is stored by setOnTurnOnAction
 * and looked up when the button is tapped.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentNoPreciseLocationBinding

/**
 * Asks to turn precise location on; "Turn on" runs the action. Back or a tap outside closes it.
 */
@AndroidEntryPoint
class NoPreciseLocationDialog : Hilt_NoPreciseLocationDialog() {

    private var _binding: DialogFragmentNoPreciseLocationBinding? = null
    private val binding get() = _binding!!

    private var onTurnOnAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the dialog uses this theme.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentNoPreciseLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.turnOn.setOnClickListener {
            // Runs before dismiss; with no action set, the button only closes the dialog.
            onTurnOnAction?.invoke()
            dismiss()
        }
    }

    fun setOnTurnOnAction(action: () -> Unit): NoPreciseLocationDialog {
        // Held in a plain field rather than in arguments, so a fragment recreated by the system
        // has no action until it is set again.
        this.onTurnOnAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
