/*
 * Full-screen dialog whose Turn on button calls a caller-supplied callback and then closes, while
 * Cancel closes without calling it. The caller sets the callback with setTurnOnClickAction before
 * showing the dialog. The view binding exists only between onCreateView and onDestroyView.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentTurnOnVisibilityBinding

/**
 * Offers to turn visibility on; "Turn on" runs the action, "Cancel" only closes.
 */
@AndroidEntryPoint
class TurnOnVisibilityDialogFragment : Hilt_TurnOnVisibilityDialogFragment() {

    private var _binding: DialogFragmentTurnOnVisibilityBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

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
        _binding = DialogFragmentTurnOnVisibilityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.turnOn.setOnClickListener {
            onTurnOnClickAction?.invoke()
            dismiss()
        }
        binding.cancel.setOnClickListener { dismiss() }
    }

    /**
     * Returns this so the call chains onto the constructor. The callback is kept only in this
     * instance's field, so a new instance of this fragment starts without one, and Turn on then
     * just closes.
     */
    fun setTurnOnClickAction(action: () -> Unit): TurnOnVisibilityDialogFragment {
        this.onTurnOnClickAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
