// Stand-in for ML Kit's InputImage (the on-device ML Kit models are not on the class path): it keeps
// the frame's luminance for the ZXing-backed barcode stand-in. A run hands a picture as a frame with
// fromBitmap; camera frames (YUV_420_888) come in through fromMediaImage.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.media.Image
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource

class InputImage private constructor(val rotationDegrees: Int, internal val luminance: LuminanceSource) {
    val width get() = luminance.width
    val height get() = luminance.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return InputImage(rotationDegrees, RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
        }

        /** The Y plane of a YUV_420_888 frame is its luminance. */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val plane = image.planes[0]
            val buffer = plane.buffer.duplicate()
            val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
            val source = PlanarYUVLuminanceSource(data, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
            return InputImage(rotationDegrees, source)
        }
    }
}
