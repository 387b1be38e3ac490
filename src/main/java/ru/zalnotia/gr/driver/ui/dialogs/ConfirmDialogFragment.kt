/*
 * Shows a full-screen yes/no confirmation dialog whose title, title color, text, button order and
 * callbacks are set through chained setters. The setters only store values in fields, and
 * onViewCreated reads them to fill the views and wire the buttons, so they must be called before
 * the view is created. A button click runs its action and then dismisses. The dismiss callback
 * runs from onDestroyView only when neither button was pressed.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import dagger.hilt.android.AndroidEntryPoint

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentConfirmBinding

@AndroidEntryPoint
class ConfirmDialogFragment : Hilt_ConfirmDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if used outside that window.
     */
    private var _binding: DialogFragmentConfirmBinding? = null
    private val binding
        get() = _binding!!

    private var onYesClickAction: (() -> Unit)? = null
    private var onNoClickAction: (() -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    /**
     * Stays true unless one of the two buttons is clicked, so it marks a dismissal by any other
     * route.
     */
    private var isDismissed = true

    private var title: String = ""
    private var titleColor = R.color.main_dark
    private var text: String = ""

    /**
     * When true, yes goes on the left view and no on the right; setYesAsPreferButton swaps them.
     */
    private var preferButtonIsNo = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            title.text = this@ConfirmDialogFragment.title
            title.setTextColor(resources.getColor(titleColor, requireContext().theme))
            this.text.text = this@ConfirmDialogFragment.text

            // For example, after setYesAsPreferButton the local leftButton is binding.rightButton,
            // so the right view shows yes and runs the yes action.
            val leftButton = if (preferButtonIsNo) this.leftButton else this.rightButton
            val rightButton = if (preferButtonIsNo) this.rightButton else this.leftButton

            leftButton.text = resources.getString(R.string.yes)
            rightButton.text = resources.getString(R.string.no)

            leftButton.setOnClickListener {
                // Cleared before dismiss() so that onDestroyView does not also fire the dismiss
                // callback.
                isDismissed = false
                onYesClickAction?.invoke()
                dismiss()
            }

            rightButton.setOnClickListener {
                isDismissed = false
                onNoClickAction?.invoke()
                dismiss()
            }
        }
    }

    fun setTitle(title: String): ConfirmDialogFragment {
        this.title = title
        return this
    }

    fun setTitleColor(color: Int): ConfirmDialogFragment {
        this.titleColor = color
        return this
    }

    fun setText(text: String): ConfirmDialogFragment {
        this.text = text
        return this
    }

    fun setOnYesClickAction(action: () -> Unit): ConfirmDialogFragment {
        onYesClickAction = action
        return this
    }

    fun setOnNoClickAction(action: () -> Unit): ConfirmDialogFragment {
        onNoClickAction = action
        return this
    }

    fun setOnDismissCallback(callback: () -> Unit): ConfirmDialogFragment {
        onDismissCallback = callback
        return this
    }

    fun setYesAsPreferButton(): ConfirmDialogFragment {
        preferButtonIsNo = false
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skipped during a configuration change, because the view is torn down and rebuilt there
        // without the user closing the dialog.
        if (isDismissed && activity?.isChangingConfigurations != true) onDismissCallback?.invoke()
        _binding = null
    }
}
