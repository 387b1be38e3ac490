/*
 * The message and callback are stored by chained setters. The message is copied into the view only
 * when the view is created, so changing it after show does not change what is displayed. The
 * callback is read at click time instead.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogLocationServicesTurnedOffBinding

/**
 * Asks to turn the device location on; "Turn on" runs the action, "Cancel" only closes.
 */
@AndroidEntryPoint
class LocationServicesTurnedOffDialog : Hilt_LocationServicesTurnedOffDialog() {

    private var _binding: DialogLocationServicesTurnedOffBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other read throws.
     */
    private val binding get() = _binding!!

    private var text: String = ""
    private var onTurnOnClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogLocationServicesTurnedOffBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The qualified this is needed because inside with(binding) the bare name text means
            // the binding's view.
            text.text = this@LocationServicesTurnedOffDialog.text
            turnOn.setOnClickListener {
                // Read when the button is clicked, so an action set after the dialog is shown is
                // still used.
                onTurnOnClickAction?.invoke()
                dismiss()
            }
            cancel.setOnClickListener { dismiss() }
        }
    }

    fun setText(text: String): LocationServicesTurnedOffDialog {
        this.text = text
        return this
    }

    fun setTurnOnClickAction(action: () -> Unit): LocationServicesTurnedOffDialog {
        this.onTurnOnClickAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
