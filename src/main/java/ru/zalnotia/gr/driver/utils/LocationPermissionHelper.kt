/*
 * Checks location readiness in two ways. A synchronous check tests one runtime permission,
 * choosing the background permission on Android 10 and above. A suspend check asks Play services
 * whether device settings satisfy a high-accuracy request, and then confirms fine location
 * permission. The suspend call resumes once, from the settings task's completion listener.
 */
package ru.zalnotia.gr.driver.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object LocationPermissionHelper {

    /**
     * Для старых версий проверяет что выдано разрешение ACCESS_FINE_LOCATION,
     * для Q (10) и выше проверяет что выдано разрешение ACCESS_BACKGROUND_LOCATION
     */
    fun locationPermissionsIsGranted(context: Context) = when {
        // On Q and above only the background permission is tested; fine location is not checked
        // separately in this branch.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> ActivityCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        else -> ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        )
    } == PackageManager.PERMISSION_GRANTED

    /**
     * Проверяет, что точное определение местоположения включено
     */
    suspend fun preciseLocationIsOn(context: Context): Boolean = suspendCoroutine { continuation ->
        val locationRequest = LocationRequest.create()
            .apply { priority = LocationRequest.PRIORITY_HIGH_ACCURACY }
        val settingsBuilder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val task = LocationServices.getSettingsClient(context)
            .checkLocationSettings(settingsBuilder.build())
        task.addOnCompleteListener {
            try {
                // This throws ApiException when the settings do not meet the high-accuracy
                // request, for example when location is turned off, and that case yields false.
                it.getResult(ApiException::class.java)
                // Satisfied settings are not enough: the result is true only when fine location is
                // also granted.
                val result = ActivityCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                continuation.resume(result)
            } catch (exception: ApiException) {
                continuation.resume(false)
            }
        }
    }
}
