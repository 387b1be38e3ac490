/*
 * Obtains photos for the app from the gallery or the camera, suspending the caller through
 * ActivityResultManager and PermissionManager until the user finishes. The camera paths first
 * create a temporary JPEG, then request the CAMERA permission, then expose the file through
 * FileProvider and launch the capture. The bitmap variants decode the chosen image with Glide and
 * optionally shrink it with resizeImage. Camera outcomes come back as sealed results that separate
 * success, permission denial and other failures, while a failed gallery bitmap load comes back as
 * null. uriToBitmap is a separate blocking decoder chosen by API level.
 */
package ru.zalnotia.gr.driver.utils

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import dev.renvetro.suspendactivityresult.ActivityResultManager
import dev.renvetro.suspendactivityresult.getContent
import dev.renvetro.suspendactivityresult.permission.PermissionDenied
import dev.renvetro.suspendactivityresult.permission.PermissionGranted
import dev.renvetro.suspendactivityresult.permission.PermissionManager
import dev.renvetro.suspendactivityresult.takePicture

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import ru.zalnotia.gr.driver.crashlitics.Crashlytics

class GetPhotoHelper(
        private val context: Context
) {

    companion object {
        const val PHOTO_MAX_LENGTH_IN_PX = 1000
    }

    /**
     * Lets the user pick any image type, then bridges Glide's callback API into this coroutine.
     * Any exception, from the picker or from setting up the load, is recorded in Crashlytics and
     * the method returns null.
     */
    suspend fun getPhotoFromLibrary(
            maxLengthInPx: Int? = null
    ): Bitmap? {
        return try {
            val uri = ActivityResultManager.getInstance().getContent("image/*")

            // The coroutine resumes from onResourceReady, or with null from onLoadFailed.
            suspendCoroutine {
			Glide.with(context)
					.asBitmap()
					.load(uri)
					.into(object : CustomTarget<Bitmap>() {
						override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
							// With no maxLengthInPx the decoded bitmap is returned unscaled.
							it.resume(maxLengthInPx?.let { resizeImage(resource, maxLengthInPx) } ?: resource)
						}

						override fun onLoadFailed(errorDrawable: Drawable?) {
							it.resume(null)
						}

						override fun onLoadCleared(placeholder: Drawable?) {
						}
					})
			}
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
    }

    suspend fun getPhotoUriFromLibrary(
    ): Uri? {
        return ActivityResultManager.getInstance().getContent("image/*")
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The timestamp has one-second resolution, so two calls in the same second get the same
        // prefix. createTempFile still keeps the names apart by inserting generated characters.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

        val imageFileName = "JPEG_" + timeStamp + ".jpg"

        // The file is placed in the app-specific external pictures directory. FileProvider's
        // configured paths must cover this directory, or getUriForFile below throws.
        return File.createTempFile(
                imageFileName,
                ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    suspend fun getPhotoFromCamera(
            maxLengthInPx: Int? = null
    ): GetPhotoFromCameraResult {
        // An IOException ends the call with Error before any permission prompt is shown.
        val photoFile: File? = try {
            createImageFile()
        } catch (e: IOException) {
            Crashlytics.recordException(e)
            return GetPhotoFromCameraResult.Error
        }

        val cameraPermissionRequestResult = PermissionManager.getInstance().requestPermission(Manifest.permission.CAMERA)

        // Any permission result other than PermissionGranted or PermissionDenied is reported as
        // Error.
        if (cameraPermissionRequestResult !is PermissionGranted) {
            return if (cameraPermissionRequestResult is PermissionDenied) {
                GetPhotoFromCameraResult.PermissionDenied
            } else {
                GetPhotoFromCameraResult.Error
            }
        }

        // The authority must match the provider declared in the manifest. The camera app writes
        // into this content URI, not into a raw file path.
        val photoURI = FileProvider.getUriForFile(
                context,
                "ru.zalnotia.gr.driver.fileprovider",
                photoFile!!
        )

        // Returns true when the camera app reports that it saved the picture into photoURI.
        // Otherwise the method returns Error and skips decoding.
        val success = ActivityResultManager.getInstance().takePicture(photoURI)

        return if (success) {
            suspendCoroutine {
				Glide.with(context)
						.asBitmap()
						.load(photoURI)
						.into(object : CustomTarget<Bitmap>() {
							// Guards the continuation against a second resume, which would throw.
							// onLoadCleared can arrive after onResourceReady or onLoadFailed has
							// already resumed it.
							private var done = false

							override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
								done = true
								// The File is returned along with the bitmap, so the caller keeps
								// access to the full-size JPEG that was captured.
								it.resume(GetPhotoFromCameraResult.Success(
										maxLengthInPx?.let { resizeImage(resource, maxLengthInPx) } ?: resource,
										photoFile
								))
							}

							override fun onLoadFailed(errorDrawable: Drawable?) {
								if (!done) { done = true; it.resume(GetPhotoFromCameraResult.Error) }
							}

							override fun onLoadCleared(placeholder: Drawable?) {
								if (!done) { done = true; it.resume(GetPhotoFromCameraResult.Error) }
							}
                        })
            }
        } else {
            GetPhotoFromCameraResult.Error
        }
    }

    /**
     * Follows the same file, permission and capture steps as getPhotoFromCamera but skips
     * decoding. On success it hands back the content URI the camera wrote to.
     */
    suspend fun getPhotoUriFromCamera(
    ): GetPhotoUriFromCameraResult {
        val photoFile: File? = try {
            createImageFile()
        } catch (e: IOException) {
            Crashlytics.recordException(e)
            return GetPhotoUriFromCameraResult.Error
        }

        val cameraPermissionRequestResult = PermissionManager.getInstance().requestPermission(Manifest.permission.CAMERA)

        if (cameraPermissionRequestResult !is PermissionGranted) {
            return if (cameraPermissionRequestResult is PermissionDenied) {
                GetPhotoUriFromCameraResult.PermissionDenied
            } else {
                GetPhotoUriFromCameraResult.Error
            }
        }

        val photoURI = FileProvider.getUriForFile(
                context,
                "ru.zalnotia.gr.driver.fileprovider",
                photoFile!!
        )

        val success = ActivityResultManager.getInstance().takePicture(photoURI)

        return if (success) {
            GetPhotoUriFromCameraResult.Success(photoURI)
        } else {
            GetPhotoUriFromCameraResult.Error
        }
    }


    sealed class GetPhotoFromCameraResult {
        data class Success(
                val bitmap: Bitmap,
                val fileLink: File
        ) : GetPhotoFromCameraResult()
        object Error : GetPhotoFromCameraResult()
        object PermissionDenied : GetPhotoFromCameraResult()
    }

    sealed class GetPhotoUriFromCameraResult {
        data class Success(
                val uri: Uri
        ) : GetPhotoUriFromCameraResult()
        object Error : GetPhotoUriFromCameraResult()
        object PermissionDenied : GetPhotoUriFromCameraResult()
    }


    /**
     * Scales the longer side down to maxLengthInPx and keeps the aspect ratio. For example,
     * 4000x3000 with a bound of 1000 gives a ratio of 0.25 and a result of 1000x750. A bitmap
     * already within the bound is returned as the same instance. Filtering is off, so scaling is
     * nearest-neighbour.
     */
    fun resizeImage(bitmap: Bitmap, maxLengthInPx: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val maxSize = Math.max(w, h)

        if (maxSize > maxLengthInPx) {
            // The conversion to Double prevents integer division, which would give 0 and a
            // zero-sized bitmap.
            val ratio = maxLengthInPx.toDouble() / maxSize

            // toInt truncates, so a side can come out one pixel short. A very thin image could
            // reach 0 here.
            val newWidth = (w * ratio).toInt()
            val newHeight = (h * ratio).toInt()

            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
        } else {
            return bitmap
        }
    }

    /**
     * Decodes synchronously on the calling thread. MediaStore.getBitmap is used below API 28,
     * where ImageDecoder is unavailable. Failures are only printed, not sent to Crashlytics, and
     * yield null.
     */
    fun uriToBitmap(uri: Uri): Bitmap? {
        return try {
            if (Build.VERSION.SDK_INT < 28) {
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            } else {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
