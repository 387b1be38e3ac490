/*
 * Answers permission checks and requests by suspending on ActivityResultManager's permission
 * requests and turning each outcome into a PermissionStatus. A denial also records whether the
 * current activity says a rationale should be shown; with no current activity that flag is false.
 * When the multi-permission request returns null, the current grant state is reported instead.
 */
package dev.renvetro.suspendactivityresult.permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import dev.renvetro.suspendactivityresult.ActivityProvider
import dev.renvetro.suspendactivityresult.ActivityResultManager
import dev.renvetro.suspendactivityresult.requestPermission
import dev.renvetro.suspendactivityresult.requestPermissions

object PermissionManagerImpl : PermissionManager {
    override fun hasPermission(permission: String): Boolean = ContextCompat.checkSelfPermission(
        ActivityProvider.applicationContext,
        permission
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * Only a true result counts as granted. The rationale check runs after the suspended request
     * returns, so it reflects the state after the user answered.
     */
    override suspend fun requestPermission(permission: String): PermissionStatus =
        if (ActivityResultManager.getInstance().requestPermission(permission)) {
            PermissionGranted
        } else {
            val shouldShowRationale = ActivityProvider.currentActivity?.let { activity ->
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )
            } ?: false
            PermissionDenied(shouldShowRationale)
        }

    /**
     * The result map is read for each requested name, so a name missing from the map or mapped to
     * false becomes a denial.
     */
    override suspend fun requestPermissions(permissions: Array<String>): Map<String, PermissionStatus> =
        ActivityResultManager.getInstance().requestPermissions(*permissions)?.let { result ->
            permissions.associate { permission ->
                permission to if (result[permission] == true) PermissionGranted else {
                    val shouldShowRationale =
                        ActivityProvider.currentActivity?.let { activity ->
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                permission
                            )
                        } ?: false
                    PermissionDenied(shouldShowRationale)
                }
            }
        } ?: permissions.associate { permission ->
            // No result was delivered: report the current grant state instead
            permission to if (hasPermission(permission)) {
                PermissionGranted
            } else {
                // This fallback does not ask for a rationale, so its denials always carry false.
                PermissionDenied(false)
            }
        }
}
