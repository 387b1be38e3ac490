/*
 * A dialog whose open-settings callback is set through a chained setter and read when the button
 * is tapped.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogSetLocationServicesToAllTheTimeBinding

/**
 * Asks for location access all the time; "Open settings" runs the action, "Cancel" only closes.
 */
@AndroidEntryPoint
class SetLocationServicesToAllTheTimeDialog : Hilt_SetLocationServicesToAllTheTimeDialog() {

    private var _binding: DialogSetLocationServicesToAllTheTimeBinding? = null
    /**
     * Throws when read outside the view's lifetime, since _binding is null there.
     */
    private val binding get() = _binding!!

    private var onOpenSettingsClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, before the dialog is built, so the dialog picks up the
        // Theme_App_Dialog_FullScreen style.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSetLocationServicesToAllTheTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.openSettings.setOnClickListener {
            // With no callback set, Open settings behaves like Cancel and only closes the dialog.
            onOpenSettingsClickAction?.invoke()
            dismiss()
        }
        binding.cancel.setOnClickListener { dismiss() }
    }

    fun setOpenSettingsClickAction(action: () -> Unit): SetLocationServicesToAllTheTimeDialog {
        this.onOpenSettingsClickAction = action
        // Returns this so the call can be chained with the other setup before show.
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding on to the destroyed views.
        _binding = null
    }
}
