/*
 * Shows a full-screen dialog where a signature is drawn on an InkView pad. On submit, a blank pad
 * opens an error dialog and the signature dialog stays open. A non-blank pad has its bitmap passed
 * to the parent fragment through Listener, and then the dialog is dismissed. Back dismisses
 * without sending anything, and try-again clears the pad.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.signature

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.simplify.ink.InkView
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentSignatureBinding
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment

class SignatureFragment : DialogFragment() {
    private var _binding: FragmentSignatureBinding? = null
    /**
     * Throws outside the span between onCreateView and onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Done in onCreate so the full-screen theme is applied before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSignatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.signature.setColor(resources.getColor(R.color.black, requireContext().theme))

        binding.signature.setMinStrokeWidth(1.5F)
        binding.signature.setMaxStrokeWidth(6F)

        binding.back.setOnClickListener {
            dismiss()
        }

        binding.submit.setOnClickListener {
            // A blank pad only shows the error and keeps this dialog open.
            if (binding.signature.isViewEmpty){
                showMissingSignatureDialog()

            } else {
                (parentFragment as? Listener)?.onSignatureSaveClick(binding.signature.bitmap)

                // Runs even when the parent does not implement Listener, in which case the bitmap
                // is simply discarded.
                dismiss()
            }
        }

        binding.tryAgain.setOnClickListener {
            binding.signature.clear()
        }
    }

    private fun showMissingSignatureDialog() {
        ErrorDialogFragment()
            .setTitle(resources.getString(R.string.signature_error_dialog_title))
            .setText(resources.getString(R.string.signature_error_dialog_message))
            .show(childFragmentManager, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    interface Listener {
        fun onSignatureSaveClick(bitmap: Bitmap)
    }

    // The pad is empty while its bitmap is blank.
    private val InkView.isViewEmpty: Boolean
        get() = bitmap.let { it.sameAs(Bitmap.createBitmap(it.width, it.height, it.config!!)) }
}
