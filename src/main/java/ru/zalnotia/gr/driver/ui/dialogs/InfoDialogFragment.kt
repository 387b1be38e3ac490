/*
 * An information dialog whose title, text and OK callback are set through chained setters and
 * copied into the views in onViewCreated. OK runs the callback first and then dismisses.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentInfoBinding

/**
 * Full-screen information message with an OK button; the setters return this so calls can be
 * chained before show().
 */
class InfoDialogFragment : DialogFragment() {

    private var _binding: DialogFragmentInfoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, where _binding is null.
     */
    private val binding get() = _binding!!

    private var title: String = ""
    private var text: String = ""
    private var onOkAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title and text are copied when the view is created, so set them before show().
        with(binding) {
            // Inside with(binding), the bare names title and text resolve to the binding's views,
            // so the fragment's own fields need the qualified this.
            title.text = this@InfoDialogFragment.title
            text.text = this@InfoDialogFragment.text
            ok.setOnClickListener {
                // A null callback is skipped, and the button only dismisses.
                onOkAction?.invoke()
                dismiss()
            }
        }
    }

    fun setTitle(title: String): InfoDialogFragment {
        this.title = title
        return this
    }

    fun setText(text: String): InfoDialogFragment {
        this.text = text
        return this
    }

    fun setOnOkAction(action: () -> Unit): InfoDialogFragment {
        this.onOkAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding on to
        // the old view hierarchy.
        _binding = null
    }
}
