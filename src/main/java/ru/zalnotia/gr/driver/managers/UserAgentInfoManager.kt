package ru.zalnotia.gr.driver.managers

import android.content.Context
import android.os.Build

object UserAgentInfoManager {

    /**
     * "Driver/<version name> (Android <release>; <manufacturer> <model>)", sent as User-Agent on
     * login. Null when the app's own package info can't be read.
     */
    fun getUserAgentInfo(context: Context): String? = try {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        "Driver/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
    } catch (e: Exception) {
        null
    }
}
