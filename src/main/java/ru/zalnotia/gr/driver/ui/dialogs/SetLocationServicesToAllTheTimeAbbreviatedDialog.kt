/*
 * A two-button dialog. The open-settings and turn-off-visibility callbacks are stored by chained
 * setters, and each button runs its own callback and then dismisses.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogSetLocationServicesToAllTheTimeAbbreviatedBinding

/**
 * Shown while visible without location access: open the settings or turn visibility off. Each
 * button runs its action and closes.
 */
@AndroidEntryPoint
class SetLocationServicesToAllTheTimeAbbreviatedDialog : Hilt_SetLocationServicesToAllTheTimeAbbreviatedDialog() {

    private var _binding: DialogSetLocationServicesToAllTheTimeAbbreviatedBinding? = null
    private val binding get() = _binding!!

    /**
     * Both callbacks are nullable; if one is missing, its button only closes the dialog.
     */
    private var onOpenSettingsClickAction: (() -> Unit)? = null
    private var onTurnOffVisibilityClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the Theme_App_Dialog_FullScreen style is in place before the
        // dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSetLocationServicesToAllTheTimeAbbreviatedBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A back press dismisses the dialog without running either callback, because isCancelable is
     * left at its default.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.openSettings.setOnClickListener {
            onOpenSettingsClickAction?.invoke()
            dismiss()
        }
        binding.turnOffVisibility.setOnClickListener {
            onTurnOffVisibilityClickAction?.invoke()
            dismiss()
        }
    }

    fun setOpenSettingsClickAction(action: () -> Unit): SetLocationServicesToAllTheTimeAbbreviatedDialog {
        this.onOpenSettingsClickAction = action
        return this
    }

    fun setOnTurnOffVisibilityClickAction(action: () -> Unit): SetLocationServicesToAllTheTimeAbbreviatedDialog {
        // Callbacks are read on click, so they may be set before or after show.
        this.onTurnOffVisibilityClickAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view; binding throws until the next
        // onCreateView.
        _binding = null
    }
}
