package ru.zalnotia.gr.driver.domain.usecases

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import ru.zalnotia.gr.driver.crashlitics.Crashlytics

/**
 * Opens the dialer with the number filled in; nothing is called until the driver taps call
 * (a `tel:` intent). With no app to handle it the error is only recorded.
 */
object CallToPhoneUseCase {
    operator fun invoke(context: Context, phone: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
        } catch (ex: ActivityNotFoundException) {
            Crashlytics.recordException(ex)
            Log.d("error", ex.message.toString())
        }
    }
}
