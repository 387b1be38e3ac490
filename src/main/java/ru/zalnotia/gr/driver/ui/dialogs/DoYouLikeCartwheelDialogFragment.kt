/*
 * Shows a full-screen yes/no prompt with two buttons, each running the action set by its setter
 * and then dismissing the dialog. The actions are plain fields read only when a button is clicked,
 * so the setters may be called at any time before the click. Closing the dialog any other way runs
 * neither action, and the binding is released in onDestroyView.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import dagger.hilt.android.AndroidEntryPoint

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentDoYouLikeCartwheelBinding

@AndroidEntryPoint
class DoYouLikeCartwheelDialogFragment: Hilt_DoYouLikeCartwheelDialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; the binding getter throws outside that
     * span.
     */
    private var _binding: DialogFragmentDoYouLikeCartwheelBinding? = null
    private val binding
        get() = _binding!!

    private var onYesClickAction: (() -> Unit)? = null
    private var onNoClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app's full-screen dialog theme in onCreate, before the dialog window is
        // built.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentDoYouLikeCartwheelBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            yes.setOnClickListener {
                onYesClickAction?.invoke()
                dismiss()
            }
            no.setOnClickListener {
                onNoClickAction?.invoke()
                dismiss()
            }
        }
    }

    fun setOnYesClickAction(action: () -> Unit): DoYouLikeCartwheelDialogFragment {
        onYesClickAction = action
        return this
    }

    fun setOnNoClickAction(action: () -> Unit): DoYouLikeCartwheelDialogFragment {
        onNoClickAction = action
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
