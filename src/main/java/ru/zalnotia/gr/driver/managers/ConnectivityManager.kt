/*
 * Reports whether the device's active network uses Wi-Fi, cellular or Ethernet transport, reading
 * its capabilities from the system connectivity service obtained through the injected context.
 */
package ru.zalnotia.gr.driver.managers

import android.content.Context
import android.net.NetworkCapabilities
import javax.inject.Inject

class ConnectivityManager @Inject constructor(
    private val context: Context
) {

    fun isInternetAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager?
        return cm?.let {
            // A missing service, no active network or null capabilities all yield false, and any
            // other transport alone also returns false.
            val capabilities = it.getNetworkCapabilities(it.activeNetwork)
            capabilities?.let { cap ->
                cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
        } ?: false
    }
}
