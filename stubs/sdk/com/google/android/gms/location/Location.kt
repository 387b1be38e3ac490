// Stand-in for play-services-location (fused location and location settings need a device with
// Play services). It is fed from android.location.LocationManager, which a Robolectric run drives
// through ShadowLocationManager (setProviderEnabled, simulateLocation).
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class LocationRequest {
    var interval = 3_600_000L
    var priority = 102 // balanced power accuracy, as the real default

    /** High accuracy takes GPS and network fixes; anything lower, network fixes only. */
    internal val providers
        get() = if (priority == PRIORITY_HIGH_ACCURACY) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        else listOf(LocationManager.NETWORK_PROVIDER)

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }
}

class LocationResult(val lastLocation: Location?)

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}

private fun Context.locationManager() = getSystemService(Context.LOCATION_SERVICE) as LocationManager

class FusedLocationProviderClient(context: Context) {
    private val manager = context.locationManager()
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    /** Each fix from the request's providers reaches [callback] on [looper]; a repeated call replaces the request. */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        removeLocationUpdates(callback)
        val listener = LocationListener { callback.onLocationResult(LocationResult(it)) }
        listeners[callback] = listener
        request.providers.forEach { manager.requestLocationUpdates(it, request.interval, 0f, listener, looper) }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}

class LocationSettingsRequest private constructor(val requests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest) = apply { requests += request }
        fun build() = LocationSettingsRequest(requests.toList())
    }
}

class LocationSettingsResponse

class SettingsClient(context: Context) {
    private val manager = context.locationManager()

    /** Succeeds when every provider the requests need is on; otherwise fails with ApiException(RESOLUTION_REQUIRED). */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        if (request.requests.flatMap { it.providers }.all { manager.isProviderEnabled(it) }) Tasks.forResult(LocationSettingsResponse())
        else Tasks.forException(ApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED)))
}
