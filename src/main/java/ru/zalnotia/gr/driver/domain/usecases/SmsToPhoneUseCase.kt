package ru.zalnotia.gr.driver.domain.usecases

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import ru.zalnotia.gr.driver.crashlitics.Crashlytics

/**
 * Opens the messaging app with a new message to the number
 * (an `smsto:` intent). With no app to handle it the error is only recorded.
 */
object SmsToPhoneUseCase {
    operator fun invoke(context: Context, phone: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phone, null)))
        } catch (ex: ActivityNotFoundException) {
            Crashlytics.recordException(ex)
            Log.d("error", ex.message.toString())
        }
    }
}
