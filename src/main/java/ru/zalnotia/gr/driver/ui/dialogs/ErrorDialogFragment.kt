/*
 * Shows an error in a full-screen dialog. Callers set the title, text and an optional OK action
 * through chained setters, then show the dialog. These values sit in plain fields and are copied
 * into the inflated binding in onViewCreated. Tapping OK runs the action, if one is set, and then
 * dismisses the dialog.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentErrorBinding

/**
 * Full-screen error message with an OK button; the setters return this so calls can be chained
 * before show().
 */
class ErrorDialogFragment : DialogFragment() {

    private var _binding: DialogFragmentErrorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Both default to empty, so a dialog shown without calling the setters has a blank title and
     * text.
     */
    private var title: String = ""
    private var text: String = ""
    /**
     * None of these values is saved in a Bundle, so a fragment recreated by the system comes back
     * with the defaults.
     */
    private var onOkAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which happens after onCreate, so the
        // full-screen theme takes effect.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title and text are copied when the view is created, so set them before show().
        with(binding) {
            title.text = this@ErrorDialogFragment.title
            text.text = this@ErrorDialogFragment.text
            ok.setOnClickListener {
                // The action runs before dismiss, while the fragment is still attached.
                onOkAction?.invoke()
                dismiss()
            }
        }
    }

    fun setTitle(title: String): ErrorDialogFragment {
        this.title = title
        return this
    }

    fun setText(text: String): ErrorDialogFragment {
        this.text = text
        return this
    }

    fun setOnOkClickAction(action: () -> Unit): ErrorDialogFragment {
        this.onOkAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding frees the view tree while the fragment object itself may live on.
        _binding = null
    }
}
