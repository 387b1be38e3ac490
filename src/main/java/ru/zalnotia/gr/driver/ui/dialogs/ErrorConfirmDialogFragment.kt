/*
 * Holds a title, a message and a retry action given by chained setters, then copies them into the
 * inflated views in onViewCreated. The binding exists only between onCreateView and onDestroyView.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentErrorConfirmBinding

/**
 * Full-screen error with Cancel (left, only closes) and Try again (right, runs the action and
 * closes). Configured through chained setters before it is shown.
 */
@AndroidEntryPoint
class ErrorConfirmDialogFragment : Hilt_ErrorConfirmDialogFragment() {

    /**
     * _binding is cleared in onDestroyView. Reading binding before onCreateView or after
     * onDestroyView throws through the !!.
     */
    private var _binding: DialogFragmentErrorConfirmBinding? = null
    private val binding
        get() = _binding!!

    private var title: String = ""
    private var text: String = ""
    /**
     * This is null when no action was set, and the right button then only closes the dialog.
     */
    private var onRightButtonClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set in onCreate, before the dialog is built, so the full-screen style takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentErrorConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Inside with(binding), the bare names title and text mean the binding's views, so the
            // fragment's fields need the qualified this.
            title.text = this@ErrorConfirmDialogFragment.title
            text.text = this@ErrorConfirmDialogFragment.text
            leftButton.text = resources.getString(R.string.cancel)
            rightButton.text = resources.getString(R.string.try_again)
            leftButton.setOnClickListener { dismiss() }
            rightButton.setOnClickListener {
                onRightButtonClickAction?.invoke()
                dismiss()
            }
        }
    }

    /**
     * Each setter returns this for chaining. The values are read only in onViewCreated, so changes
     * made after that point never reach the views.
     */
    fun setTitle(title: String): ErrorConfirmDialogFragment {
        this.title = title
        return this
    }

    fun setText(text: String): ErrorConfirmDialogFragment {
        this.text = text
        return this
    }

    fun setRightButtonClickAction(action: () -> Unit): ErrorConfirmDialogFragment {
        onRightButtonClickAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
