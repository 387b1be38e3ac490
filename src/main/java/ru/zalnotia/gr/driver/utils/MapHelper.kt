/*
 * Renders a drawable resource into a bitmap sized to its intrinsic dimensions, optionally tints it
 * with a color resource, and wraps the result as a Google Maps marker icon.
 */
package ru.zalnotia.gr.driver.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.maps.model.BitmapDescriptorFactory

class MapHelper(val context: Context) {
    private fun vectorDrawableToBitmap(drawableRes: Int, tintColor: Int? = null): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
        // The bounds must match the bitmap's size so that draw() fills the whole bitmap.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        // tintColor is a color resource id, resolved through the Context, and the tint is set
        // before drawing so it shows in the pixels.
        tintColor?.let { DrawableCompat.setTint(drawable, ContextCompat.getColor(context, it)) }
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    }

    fun makeMarker(drawableRes: Int, tintColor: Int? = null) = BitmapDescriptorFactory.fromBitmap(
        vectorDrawableToBitmap(
            drawableRes,
            tintColor
        )
    )
}
