package ru.zalnotia.gr.driver.testing

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ru.zalnotia.gr.driver.service.MainService
import java.time.Duration
import java.time.LocalDateTime

/** The host's part for the location, notification and push jobs. */

fun AppTest.grantLocation(providersOn: Boolean = true) {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    val lm = shadowOf(app.getSystemService(LocationManager::class.java))
    listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { lm.setProviderEnabled(it, providersOn) }
}

/** Visible as after a switch-on (job 7): the server and the stored state agree. */
fun AppTest.visible() {
    server.state.edit { drivers.getValue("driver1").visible = true }
    runBlocking { users.saveVisibility(true) }
}

/** Lets [seconds] pass on Robolectric's clock (the main looper's delays run). */
fun AppTest.clock(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** A fix from the GPS; the clock moves past the 5 s update interval first. */
fun AppTest.fix(lat: Double, lon: Double) {
    clock(6)
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
    idle()
}

/** The system starts the service the activity asked for. */
fun AppTest.startMainService(): ServiceController<MainService> {
    var intent: Intent? = null
    waitUntil { intent = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == MainService::class.java.name }; intent != null }
    return Robolectric.buildService(MainService::class.java, intent).create().startCommand(0, 1)
}

val AppTest.notifications: NotificationManager get() = app.getSystemService(NotificationManager::class.java)
fun AppTest.shown(id: Int): Notification? = shadowOf(notifications).getNotification(id)
fun AppTest.shownWith(text: String): Notification? = shadowOf(notifications).allNotifications.firstOrNull { it.text == text }
val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
/** The intent the system sends when the user taps. */
val PendingIntent.sent: Intent get() = shadowOf(this).savedIntent
fun Notification.action(title: String): PendingIntent = actions.first { it.title == title }.actionIntent

/** Sets a time the app stored in its preferences (e.g. "appPausedDateTime") [hours] into the past. */
fun AppTest.storedTimeAgo(key: String, hours: Long) =
    app.getSharedPreferences("UserInfo", 0).edit().putString(key, LocalDateTime.now().minusHours(hours).toString()).commit()
