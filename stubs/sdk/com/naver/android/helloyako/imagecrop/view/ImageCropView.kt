// Stand-in for the image-crop library's ImageCropView (not on the class path): an ImageView that
// shows the whole bitmap, outlines a centred crop frame of the set aspect ratio, and crops that frame.
// There is no pinch-zoom, so the scale never changes.
package com.naver.android.helloyako.imagecrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

class ImageCropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private var bitmap: Bitmap? = null
    private var aspectX = 1
    private var aspectY = 1
    private val framePaint = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 3f }

    val isChangingScale = false

    /** The centred aspect-ratio frame of the shown bitmap, or null when none is shown. */
    val croppedImage: Bitmap?
        get() {
            val source = bitmap ?: return null
            val frame = frameIn(source.width.toFloat(), source.height.toFloat())
            return Bitmap.createBitmap(source, frame.left.toInt(), frame.top.toInt(), frame.width().toInt(), frame.height().toInt())
        }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        super.setImageBitmap(bm)
    }

    fun setAspectRatio(x: Int, y: Int) {
        aspectX = x
        aspectY = y
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        val shown = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()).also { imageMatrix.mapRect(it) }
        val frame = frameIn(shown.width(), shown.height())
        frame.offset(shown.left + paddingLeft, shown.top + paddingTop)
        canvas.drawRect(frame, framePaint)
    }

    private fun frameIn(width: Float, height: Float): RectF {
        val scale = minOf(width / aspectX, height / aspectY)
        val w = aspectX * scale
        val h = aspectY * scale
        return RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }
}
