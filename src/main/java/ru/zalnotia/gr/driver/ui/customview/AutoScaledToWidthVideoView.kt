package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.widget.VideoView

/**
 * eliminates the extra space around the video, when the size (height and width) of the video is disproportional to the video view, keeping the aspect ratio
 *
 * the usage remains same as the regular android [VideoView]
 */
class AutoScaledToWidthVideoView : VideoView {

    private var videoWidth: Int? = null
    private var videoHeight: Int? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context?) : super(context)

    /**
     * Dimensions are read before super so they are set by the next measure pass. Throws if the
     * source reports no width or height.
     */
    override fun setVideoURI(uri: Uri?) {
        MediaMetadataRetriever().apply {
            try {
                this.setDataSource(context, uri)
                this@AutoScaledToWidthVideoView.videoWidth = this.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                )!!.toInt()

                this@AutoScaledToWidthVideoView.videoHeight = this.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                )!!.toInt()
            } finally {
                this.release()
            }
        }
        super.setVideoURI(uri)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val vh = videoHeight
        val vw = videoWidth
        // Until a URI has been set, VideoView's own measurement stands.
        if (vh == null || vw == null) return

        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val ratio = vh.toDouble() / vw.toDouble()

        // A 1920x1080 video in a 1080 px wide view gives ratio 0.5625 and measures 1080x607. The
        // height spec is ignored.
        if (vw >= viewWidth) {
            //scale video width and height to the view
            setMeasuredDimension(viewWidth, (viewWidth * ratio).toInt())
        } else {
            // A narrower video keeps its native size and is never upscaled.
            setMeasuredDimension(vw, vh)
        }
    }
}
