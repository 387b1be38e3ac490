/*
 * Builds a "versionName (versionCode)" label from the app's own package info. Any other exception
 * is reported to Crashlytics and yields "unknown".
 */
package ru.zalnotia.gr.driver.domain.usecases

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import ru.zalnotia.gr.driver.crashlitics.Crashlytics

object GetAppVersionUseCase {
    operator fun invoke(context: Context): String {
        return try {
            val pm = context.packageManager
            var pInfo: PackageInfo? = null

            // If the package is not found, pInfo stays null and the label reads "null (null)".
            try {
                pInfo = pm.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            "${pInfo?.versionName} (${pInfo?.versionCode})"
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            "unknown"
        }
    }

}
