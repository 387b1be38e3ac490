/*
 * Checks MainService's location handling: fixes are fed through Robolectric's LocationManager, and
 * the results are read from the server's driver record, its set-coordinates requests and the
 * location stored in the app's DataStore. Each test logs in, grants location, launches
 * MainActivity and builds the service the activity asked to start. A finally block destroys the
 * service so it stops before the next test. The cases cover foreground tracking, the pause in
 * sending after long inactivity, and missing location providers or permission.
 */
package ru.zalnotia.gr.driver.service

import android.Manifest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.fix
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.notifications
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.startMainService
import ru.zalnotia.gr.driver.testing.storedTimeAgo
import ru.zalnotia.gr.driver.testing.text
import ru.zalnotia.gr.driver.testing.visible
import ru.zalnotia.gr.driver.ui.dialogs.LocationServicesTurnedOffDialog

/** Job: the location service. The loop ticks every 15 s of real time (it waits on the IO dispatcher). */
class MainServiceTest : AppTest() {
    /**
     * The position the server last recorded for driver1, as a latitude/longitude pair.
     */
    private val driver get() = server.state.edit { drivers.getValue("driver1").let { it.latitude to it.longitude } }
    private val coordinateRequests get() = server.state.edit { requests.filter { "set-coordinates" in it.path } }
    private fun stored() = runBlocking { users.location.first() }.let { it.latitude to it.longitude }

    /**
     * The wait allowed for a fix to be handled: six of the loop's 15 s ticks.
     */
    private val TICK = 90_000L

    @Test
    fun visibleAndResumedRunsInTheForegroundAndSendsFixes() {
        loggedIn(); grantLocation(); visible()
        launch()
        val service = startMainService()
        try {
            val shadow = shadowOf(service.get())
            // Being resumed and visible puts the service in the foreground with its own
            // notification id and a tracking text.
            assertEquals(MainService.NOTIFICATION_ID, shadow.lastForegroundNotificationId)
            assertEquals("Tracking your location", shadow.lastForegroundNotification.text)
            fix(45.5300, -122.6700)
            waitUntil(TICK) { driver == 45.5300 to -122.6700 }
            assertEquals(45.5300 to -122.6700, stored())
        } finally {
            service.destroy()
        }
    }

    @Test
    fun sendingPausesAfterLongInactivityUntilTheDriverMoves() {
        loggedIn(); grantLocation(); visible()
        val activity = launch()
        val service = startMainService()
        try {
            activity.pause()
            storedTimeAgo("appPausedDateTime", 3) // paused for longer than the 120 (night: 60) minutes
            fix(45.5300, -122.6700)
            // After long inactivity, a fix is still stored on the device but not sent to the
            // server.
            waitUntil(TICK) { stored() == 45.5300 to -122.6700 }
            // About 135 m from the first fix, which is not far enough to count as moving, so it is
            // only stored.
            fix(45.5310, -122.6710) // 135 m: not moved yet
            waitUntil(TICK) { stored() == 45.5310 to -122.6710 }
            fix(45.5400, -122.6700) // 1.1 km away
            waitUntil(TICK) { driver == 45.5400 to -122.6700 }
            // Only the 1.1 km fix reached the server; the two earlier fixes were stored without a
            // request.
            assertEquals(1, coordinateRequests.size)
        } finally {
            service.destroy()
        }
    }

    @Test
    fun locationOffOrPermissionLostShowsFailedToUpdate() {
        // Permissions are granted but both GPS and network providers are off.
        loggedIn(); grantLocation(providersOn = false); visible()
        val activity = launch().get()
        val service = startMainService()
        val failed = app.getString(R.string.failed_to_update_your_coordinates_please_check_the_availability_of_geolocation_in_the_phone_settings_and_reopen_the_application)
        // The failure notification has id 102.
        waitUntil { shown(102)?.text == failed }
        // the flag in DataStore brings up the activity's dialog
        waitUntil { activity.supportFragmentManager.fragments.any { it is LocationServicesTurnedOffDialog } }
        assertFalse(runBlocking { users.locationServiceIsEnabled.first() })
        // No fix exists while the providers are off, so no coordinates were sent.
        assertTrue(coordinateRequests.isEmpty())

        notifications.cancelAll()
        // With background location now denied, destroying the service must show the failure
        // notification again after the cancel above.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        service.destroy()
        assertNotNull(shown(102))
    }
}
