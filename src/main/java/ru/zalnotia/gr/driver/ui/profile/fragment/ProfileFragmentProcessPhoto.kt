/*
 * Draws the driver photo block of the profile screen from DriverInfo.photoStatus. Each handled
 * status sets the photo image, upload icon, status label and action text. IN_REVIEW loads the
 * photo blurred with rounded corners. APPROVED loads it rounded, with a spinner placeholder and a
 * URL split by getUrlWithSignature. The class keeps no state, so each call depends only on its
 * arguments and on what the views already show.
 */
package ru.zalnotia.gr.driver.ui.profile.fragment

import android.content.Context
import android.util.DisplayMetrics
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentProfileBinding
import ru.zalnotia.gr.driver.domain.entities.DriverInfo
import ru.zalnotia.gr.driver.domain.entities.DriverPhotoStatus
import ru.zalnotia.gr.driver.utils.GlideUrlWithQueryParameters
import ru.zalnotia.gr.driver.utils.dpToPx
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible

class ProfileFragmentProcessPhoto {

    fun process(context: Context, driverInfo: DriverInfo, binding: FragmentProfileBinding) {
        val resources = context.resources

        // Each branch sets only some views. The rest keep what an earlier call gave them. Statuses
        // that reach else change nothing.
        when (driverInfo.photoStatus) {
            DriverPhotoStatus.NO_PHOTO -> {
                binding.photo.setImageResource(R.drawable.driver_photo_background)
                binding.uploadPhotoIcon.makeVisible()
                binding.photoAction.text = resources.getString(R.string.upload_photo)
                binding.photoStatus.makeGone()
            }
            DriverPhotoStatus.REJECTED -> {
                binding.photoStatus.makeVisible()
                binding.photo.setImageResource(R.drawable.driver_photo_background)
                binding.photoStatus.text = resources.getString(R.string.not_approved)
                binding.photoStatus.setTextColor(
                    resources.getColor(
                        R.color.red, context.theme
                    )
                )
                binding.photoAction.text = resources.getString(R.string.try_again)
                binding.uploadPhotoIcon.makeGone()
            }
            DriverPhotoStatus.IN_REVIEW -> {
                binding.photoAction.makeGone()
                // Empty listeners replace any earlier ones, so taps on the photo or action do
                // nothing while the photo is in review.
                binding.photo.setOnClickListener {}
                binding.photoAction.setOnClickListener {}

                binding.photoStatus.makeVisible()
                binding.photoStatus.text = resources.getString(R.string.being_reviewed)
                binding.photoStatus.setTextColor(
                    resources.getColor(
                        R.color.white, context.theme
                    )
                )
                binding.photoAction.text = resources.getString(R.string.edit_photo)
                binding.uploadPhotoIcon.makeGone()

                // 25 is the radius passed to the blur.
                val blurTransformation = BlurTransformation(25)

                val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                // The corner radius is 30 run through dpToPx with the display metrics, truncated
                // to Int.
                val dpToPx = 30.dpToPx(displayMetrics).toInt()
                val roundedCornersTransformation =
                    RoundedCornersTransformation(dpToPx, 0, RoundedCornersTransformation.CornerType.ALL)

                // MultiTransformation applies its transformations in order: blur first, then the
                // corners are rounded on the blurred bitmap.
                val multiTransformation =
                    MultiTransformation(blurTransformation, roundedCornersTransformation)

                // Clears the view first, so no earlier photo stays visible while loading or when
                // there is no URL.
                binding.photo.setImageResource(0)
                if (driverInfo.photo?.url != null) {
                    Glide.with(context).load(driverInfo.photo!!.url)
                        .apply(
                            bitmapTransform(
                                multiTransformation
                            )
                        )
                        .into(binding.photo)
                }
            }
            DriverPhotoStatus.APPROVED -> {
                binding.uploadPhotoIcon.makeGone()
                binding.photoStatus.makeGone()
                binding.photoAction.text = resources.getString(R.string.edit_photo)
                // The spinner shows while the photo loads. Its stroke width is 5 and its center
                // radius is 30.
                val circularProgressDrawable = CircularProgressDrawable(context)
                circularProgressDrawable.strokeWidth = 5f
                circularProgressDrawable.centerRadius = 30f
                circularProgressDrawable.start()

                // With no URL, nothing loads and the view keeps its previous image.
                driverInfo.photo?.url?.let { url ->
                    val urlWithSignature = getUrlWithSignature(url)

                    Glide.with(context)
                        .load(urlWithSignature)
                        .placeholder(circularProgressDrawable)
                        .apply(
                            bitmapTransform(
                                RoundedCornersTransformation(
                                    resources.getDimension(R.dimen.driver_photo_radius).toInt(),
                                    0,
                                    RoundedCornersTransformation.CornerType.ALL
                                )
                            )
                        )
                        .into(binding.photo)
                }
            }
            else -> {}
        }
    }

    /**
     * Splits at the first "?". For example, "a/b.jpg?x=1&y=2" gives path "a/b.jpg" and query
     * "x=1&y=2".
     */
    private fun getUrlWithSignature(url: String): GlideUrlWithQueryParameters {
        val urlPath = url.substringBefore("?")
        // With no "?", both substringBefore and substringAfter return the whole string, so the
        // path and the query are the same text.
        val query = url.substringAfter("?")
        return GlideUrlWithQueryParameters(urlPath, query)
    }
}
