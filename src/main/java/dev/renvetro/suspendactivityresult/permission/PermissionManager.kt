/*
 * Declares the permission API. Results are PermissionStatus values; PermissionDenied carries
 * whether a rationale should be shown, and PermissionGranted is one shared object. getInstance
 * always returns the PermissionManagerImpl object.
 */
package dev.renvetro.suspendactivityresult.permission

interface PermissionManager {
    fun hasPermission(permission: String): Boolean

    suspend fun requestPermission(permission: String): PermissionStatus

    suspend fun requestPermissions(permissions: Array<String>): Map<String, PermissionStatus>

    companion object {
        fun getInstance(): PermissionManager = PermissionManagerImpl
    }
}

sealed class PermissionStatus

object PermissionGranted : PermissionStatus()

data class PermissionDenied(val shouldShowRationale: Boolean) : PermissionStatus()
