// Stand-in for the Google Maps SDK model classes (play-services-maps is not on the class path):
// only the members the app calls, plus read-outs a test uses. Nothing is drawn.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

/** Fields, not getters: android-maps-utils' SphericalUtil reads `latitude`/`longitude` directly. */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng) = apply { points += point }

        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }
}

class BitmapDescriptor(val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap?) = BitmapDescriptor(image)
}

class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
}

/** A marker on the stand-in map; [remove] takes it off the map's `markers`. */
class Marker(val position: LatLng, private val onRemove: (Marker) -> Unit) {
    var tag: Any? = null

    fun remove() = onRemove(this)
}

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var color = 0xFF000000.toInt()
        private set
    var width = 10f
        private set

    fun add(vararg points: LatLng) = apply { this.points += points }
    fun color(color: Int) = apply { this.color = color }
    fun width(width: Float) = apply { this.width = width }
}

/** A line on the stand-in map; [remove] takes it off the map's `polylines`. */
class Polyline(options: PolylineOptions, private val onRemove: (Polyline) -> Unit) {
    val points: List<LatLng> = options.points.toList()
    val color = options.color
    val width = options.width

    fun remove() = onRemove(this)
}
