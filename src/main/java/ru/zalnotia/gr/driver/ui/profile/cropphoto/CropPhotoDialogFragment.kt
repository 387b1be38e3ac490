/*
 * Shows a full-screen dialog that loads an image from the Uri stored in its arguments, lets the
 * user crop it to a square and saves the crop as a JPEG in the app cache directory. The File is
 * then passed to the callback set through setOnYesClickAction. Call setImage before the dialog is
 * shown, because the image loads from arguments. Loading waits until the fragment is resumed. The
 * binding is cleared in onDestroyView, so Glide callbacks that arrive late check _binding instead
 * of using binding.
 */
package ru.zalnotia.gr.driver.ui.profile.cropphoto

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentCropPhotoBinding
import ru.zalnotia.gr.driver.utils.GetPhotoHelper
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible

@AndroidEntryPoint
class CropPhotoDialogFragment : Hilt_CropPhotoDialogFragment() {

    private var _binding: DialogFragmentCropPhotoBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Held only in memory. Unlike the image Uri kept in arguments, it is not restored when the
     * fragment is recreated; the profile screen sets it again then.
     */
    private var cropBitmapCallback: ((File) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            DialogFragmentCropPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The load starts only once the fragment reaches the resumed state. With no Uri in
        // arguments, nothing is loaded and the crop view stays empty.
        lifecycleScope.launchWhenResumed {
            arguments?.getParcelable<Uri>(IMAGE)?.let { uri ->
            binding.progressBar.makeVisible()

            try {
                Glide.with(requireContext())
                    .asBitmap()
                    .load(uri)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The bitmap can arrive after the view has been destroyed, and the
                            // non-null binding would throw then. Reading _binding drops the result
                            // instead.
                            val binding = _binding ?: return
                            // The shown bitmap goes through resizeImage, so the crop view works on
                            // the resized copy, not on the full decoded image.
                            binding.cropImageView.setImageBitmap(
                                GetPhotoHelper(requireContext())
                                    .resizeImage(resource, GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)
                            )
                            binding.progressBar.makeGone()
                        }
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            _binding?.progressBar?.makeGone()
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {
                            // this is called when imageView is cleared on lifecycle call or for
                            // some other reason(from Glide documentation)
                        }
                    })
            } catch (e: Exception) {
                // Only exceptions thrown while the request is built and started land here.
                // Failures during loading reach onLoadFailed.
                binding.progressBar.makeGone()
            }
        }}

        // A fixed 1:1 ratio makes every crop square.
        binding.cropImageView.setAspectRatio(1, 1)

        binding.yes.setOnClickListener {
            if (!binding.cropImageView.isChangingScale) {
                // If the image is currently being scaled, it is not yet at the final dimensions.
                // Do not crop yet until the user sets the final crop.
                binding.cropImageView.croppedImage?.let { bitmap ->
                    val bitmapResized = GetPhotoHelper(requireContext())
                        .resizeImage(bitmap, GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)

                    // The name has a resolution of one second, so two crops in the same second
                    // share a file, and the later write replaces the earlier one.
                    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                    val fileName = "JPEG_${timeStamp}_"
                    val photo = File(requireContext().cacheDir, fileName)
                    // The result is ignored. FileOutputStream creates or truncates the file
                    // anyway.
                    photo.createNewFile()

                    val bos = ByteArrayOutputStream()
                    // The whole JPEG is built in memory at quality 100 before it is written.
                    bitmapResized.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    val bitmapData = bos.toByteArray()

                    // use closes the stream even if write throws.
                    FileOutputStream(photo).use { fos ->
                        fos.write(bitmapData)
                        fos.flush()
                    }

                    // The callback runs before dismiss. If none was set, the file is still written
                    // but nothing receives it.
                    cropBitmapCallback?.invoke(photo)
                    dismiss()
                }
            }
        }

        binding.no.setOnClickListener { dismiss() }
    }

    /**
     * Returns this so it can be chained with setImage.
     */
    fun setOnYesClickAction(cropBitmapCallback: (File) -> Unit) : CropPhotoDialogFragment {
        this.cropBitmapCallback = cropBitmapCallback
        return this
    }

    fun setImage(uri: Uri): CropPhotoDialogFragment {
        // Replaces the whole arguments bundle. Fragment.setArguments throws once the fragment is
        // added and its state is saved, so call this before showing.
        arguments = Bundle().apply {
            putParcelable(IMAGE, uri)
        }
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. This is why the Glide callbacks above check _binding.
        _binding = null
    }

    companion object {
        const val IMAGE = "image"
    }

}
