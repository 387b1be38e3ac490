// Stand-in for the Google Maps SDK's GoogleMap (play-services-maps is not on the class path).
// It draws nothing: it records markers, polylines, the camera and the shown info window, and a test
// drives the app's listeners with clickMarker / clickMap.
package com.google.android.gms.maps

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class CameraUpdate(val target: LatLng, val bounds: LatLngBounds? = null, val padding: Int = 0)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng)

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate(bounds.center, bounds, padding)
}

class UiSettings {
    var isMapToolbarEnabled = true
}

class GoogleMap(private val view: View) {
    private val _markers = mutableListOf<Marker>()
    private val _polylines = mutableListOf<Polyline>()
    private var infoWindowAdapter: InfoWindowAdapter? = null
    private var onMapClickListener: OnMapClickListener? = null

    val markers: List<Marker> get() = _markers
    val polylines: List<Polyline> get() = _polylines
    val uiSettings = UiSettings()
    var mapType = MAP_TYPE_NORMAL

    /** The last camera move or animation applied. */
    var camera: CameraUpdate? = null
        private set

    /** The marker whose info window is open, and the view the adapter gave for it (null: default window). */
    var infoWindowMarker: Marker? = null
        private set
    var infoWindow: View? = null
        private set

    fun addMarker(options: MarkerOptions): Marker? {
        val position = options.position ?: throw IllegalArgumentException("no position in MarkerOptions")
        return Marker(position) { removeMarker(it) }.also { _markers += it }
    }

    fun addPolyline(options: PolylineOptions) = Polyline(options) { _polylines -= it }.also { _polylines += it }

    fun moveCamera(update: CameraUpdate) {
        // As the real map: bounds need the map's size, so before layout they throw.
        check(update.bounds == null || (view.width > 0 && view.height > 0)) { "Map size can't be 0. Most likely, layout has not yet occurred for the map view." }
        camera = update
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        onMapClickListener = listener
    }

    /** A tap on [marker]: the map's default handling centres it and opens its info window through the adapter. */
    fun clickMarker(marker: Marker) {
        check(marker in _markers) { "marker is not on the map" }
        camera = CameraUpdate(marker.position)
        infoWindowMarker = marker
        infoWindow = infoWindowAdapter?.let { it.getInfoWindow(marker) ?: it.getInfoContents(marker) }
    }

    /** A tap on empty map at [point]: closes the info window and calls the map click listener. */
    fun clickMap(point: LatLng) {
        infoWindowMarker = null
        infoWindow = null
        onMapClickListener?.onMapClick(point)
    }

    private fun removeMarker(marker: Marker) {
        _markers -= marker
        if (infoWindowMarker == marker) {
            infoWindowMarker = null
            infoWindow = null
        }
    }

    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }
}
