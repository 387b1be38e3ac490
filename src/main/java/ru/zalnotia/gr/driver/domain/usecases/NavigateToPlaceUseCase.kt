/*
 * Opens an external maps app at the given coordinates by firing an ACTION_VIEW intent with a geo
 * URI whose query is the address.
 */
package ru.zalnotia.gr.driver.domain.usecases

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import java.util.Locale

import ru.zalnotia.gr.driver.crashlitics.Crashlytics

object NavigateToPlaceUseCase {
    operator fun invoke(
         context: Context,
         latitude: Double,
         longitude: Double,
         address: String,
         onError: ((error: Exception) -> Unit)?,
    ) {
        // Locale.ENGLISH keeps a dot separator, so 55.75 becomes 55.750000 under any device
        // locale. The address is URI-encoded before it goes into the query.
        val uri: String = java.lang.String.format(
            Locale.ENGLISH, "geo:%f,%f?q=%s", latitude, longitude, Uri.encode(address)
        )

        try {
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(uri)
            )
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Crashlytics.recordException(ex)
            Log.d("error", ex.message.toString())
            onError?.invoke(ex)
        }
    }
}
