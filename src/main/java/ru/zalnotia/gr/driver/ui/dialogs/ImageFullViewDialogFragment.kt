/*
 * A dialog for a single image. The caller passes a URL string through setImageUrl before show, and
 * onViewCreated parses it into a Uri for the image view. The binding lives only between
 * onCreateView and onDestroyView.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogImageFullViewBinding

/**
 * Shows one image full screen, zoomable; the close button dismisses it.
 */
class ImageFullViewDialogFragment : DialogFragment() {

    private var _binding: DialogImageFullViewBinding? = null
    private val binding
        get() = _binding!!

    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which happens after onCreate, so the
        // Theme_App_Dialog_FullScreen style is set here.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogImageFullViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null URL leaves the view without an image. The URL is kept in a plain field, so it is
        // null again after the fragment is recreated.
        imageUrl?.let { binding.imageFullView.showImage(Uri.parse(it)) }
        binding.close.setOnClickListener { dismiss() }
    }

    fun setImageUrl(imageUrl: String?): ImageFullViewDialogFragment {
        this.imageUrl = imageUrl
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
