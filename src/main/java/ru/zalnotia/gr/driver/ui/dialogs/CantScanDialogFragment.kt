/*
 * Shows a full-screen dialog with two buttons. backToScanning only closes it, while takeAPhoto
 * runs the action set through setOnTakeAPhotoClickAction and then closes it. The view binding is
 * held from onCreateView until onDestroyView.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentCantScanBinding

@AndroidEntryPoint
class CantScanDialogFragment : Hilt_CantScanDialogFragment() {

    private var _binding: DialogFragmentCantScanBinding? = null

    private val binding get() = _binding!!

    private var onTakeAPhotoClickAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DialogFragmentCantScanBinding.inflate(inflater, container, false).apply {
        // Storing the binding inside apply lets the expression body still return the root view.
        _binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backToScanning.setOnClickListener { dismiss() }
        binding.takeAPhoto.setOnClickListener {
            // A null action is skipped, so if the setter was never called the button just
            // dismisses.
            onTakeAPhotoClickAction?.invoke()
            dismiss()
        }
    }

    fun setOnTakeAPhotoClickAction(action: () -> Unit) = apply {
        onTakeAPhotoClickAction = action
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
