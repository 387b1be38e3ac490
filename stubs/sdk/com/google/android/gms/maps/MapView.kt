// Stand-in for the Google Maps SDK's MapView (play-services-maps is not on the class path): a plain
// View that hosts one stand-in GoogleMap and hands it to getMapAsync callbacks on the main thread.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The map this view hosts, for a test to read; the app gets it through getMapAsync. */
    val googleMap = GoogleMap(this)

    init {
        setBackgroundColor(0xFFE5E3DF.toInt())
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(googleMap) }
    }

    // Lifecycle forwarding: nothing is rendered, so there is nothing to start, stop or free.
    fun onCreate(savedInstanceState: Bundle?) {}
    fun onResume() {}
    fun onPause() {}
    fun onLowMemory() {}
    fun onDestroy() {}
}
