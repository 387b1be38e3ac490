/*
 * Checks synchronously whether the given context holds the location permission required on the
 * running Android version.
 */
package ru.zalnotia.gr.driver.domain.usecases

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object LocationPermissionsUseCase {
    fun locationPermissionsIsGranted(context: Context): Boolean {
        // On Android 10 (Q) and later only background location is checked. Earlier versions have
        // no separate background permission, so fine location is checked instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
        else {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
