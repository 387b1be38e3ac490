package ru.zalnotia.gr.driver.managers

import android.database.sqlite.SQLiteDatabase
import android.view.View
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import com.google.firebase.messaging.RemoteMessage
import ru.zalnotia.gr.driver.fms.FMSService
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.action
import ru.zalnotia.gr.driver.testing.clock
import ru.zalnotia.gr.driver.testing.fix
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.sent
import ru.zalnotia.gr.driver.testing.notifications
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.startMainService
import ru.zalnotia.gr.driver.testing.storedTimeAgo
import ru.zalnotia.gr.driver.testing.text
import ru.zalnotia.gr.driver.testing.texts
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.testing.visible
import java.time.LocalDateTime

/** Job: the driver helper's notifications. */
class DriverHelperManagerTest : AppTest() {
    private fun <T> db(name: String, block: SQLiteDatabase.() -> T) =
        SQLiteDatabase.openDatabase(app.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use(block)
    private fun rows(table: String, name: String = "nearby_points") = runCatching { // the app creates its tables on first use
        db(name) { rawQuery("SELECT orderId FROM $table", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) }.sorted() } }
    }.getOrDefault(emptyList())
    /** The driver has been near the points for five minutes (the app stored when they came near). */
    private fun stayed(table: String) = db("nearby_points") { execSQL("UPDATE $table SET entryTime = ?", arrayOf(LocalDateTime.now().minusMinutes(5).toString())) }
    private val serverVisible get() = server.state.edit { drivers.getValue("driver1").visible }
    /** The GPS gives a fix every 5 s (a metre apart) until [condition] holds; the app's location loop saves one each 15–60 s. */
    private fun at(lat: Double, lon: Double, condition: () -> Boolean) {
        var next = 0L
        var n = 0
        waitUntil(150_000) { if (System.currentTimeMillis() >= next) { fix(lat + 0.00001 * (n++ % 2), lon); next = System.currentTimeMillis() + 5_000 }; condition() }
    }

    @Test
    fun leavingAVisitedPickupOrDropoffWithoutCompletingItNotifies() {
        loggedIn(); grantLocation(); visible()
        val activity = launch()
        val service = startMainService()
        try {
            at(45.5202, -122.6768) { rows("nearbypickups").size == 3 } // at Golden Wok: the pickups of 1003 (accepted), 1002 (assigned) and 1005 (future)
            stayed("nearbypickups")
            at(45.5237, -122.6826) { shown(103) != null && rows("nearbydropoffs") == listOf("ord-1004") } // on to the drop-off of 1004 (picked up)
            assertEquals(app.getString(R.string.are_you_on_your_way_to_deliver_already_dont_forget_to_complete_pickup_in_the_app), shown(103)!!.text)
            stayed("nearbydropoffs")
            at(45.5400, -122.6500) { shown(104) != null } // away
            assertEquals(app.getString(R.string.did_you_complete_the_delivery_already_dont_forget_to_complete_dropoff_in_the_app), shown(104)!!.text)

            activity.newIntent(shown(104)!!.contentIntent.sent); idle()
            assertEquals(R.id.orderFragment, activity.get().destination())
            assertEquals("ord-1004", activity.get().navHost().navController.currentBackStackEntry?.arguments?.getString("orderId"))
            activity.newIntent(shown(103)!!.contentIntent.sent); idle()
            assertEquals("ord-1003", activity.get().navHost().navController.currentBackStackEntry?.arguments?.getString("orderId"))
        } finally {
            service.destroy()
        }
    }

    @Test
    fun anAsapOrderWhileInvisibleNotifiesAndTurnOnMakesTheDriverVisible() {
        loggedIn(); grantLocation()
        val activity = launch()
        waitUntil { clock(30); shown(105) != null } // checked once a minute
        val notification = shown(105)!!
        assertEquals(app.getString(R.string.this_order_will_be_ready_to_go_out_soon_turn_on_visibility_to_manage_orders), notification.text)
        // every ASAP order is recorded; the future one is not
        val recorded = { rows("futureorderalreadynotified", "driver_helper") }
        assertEquals(listOf("ord-1002", "ord-1003", "ord-1004"), recorded())
        // recorded orders stay silent; a newly assigned one (its push refreshes the orders) notifies again
        notifications.cancelAll()
        server.state.edit { orders.getValue("ord-1001").apply { driver = "driver1"; status = "assigned" } }
        Robolectric.buildService(FMSService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("type" to "NEW_ASSIGNED_ORDER", "orderId" to "ord-1001")))
        waitUntil { clock(30); shown(105) != null }
        assertEquals(listOf("ord-1001", "ord-1002", "ord-1003", "ord-1004"), recorded())

        activity.newIntent(shown(105)!!.action(app.getString(R.string.turn_on)).sent)
        waitUntil { serverVisible && runBlocking { users.isVisible.first() } }
        assertNull(shown(105))
    }

    @Test
    fun longInactivityWhileVisibleNotifiesKeepOnOrTurnOff() {
        loggedIn(); grantLocation(); visible()
        val activity = launch()
        // the driver turns on the additional notifications in Profile → Notifications
        activity.get().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.profileFragment
        idle()
        activity.get().findViewById<View>(R.id.notificationsLayout).performClick(); idle()
        activity.get().findViewById<View>(R.id.additionalNotificationsSwitch).performClick()
        waitUntil { runBlocking { users.additionalNotificationsIsOn.first() } }
        // the service was stopped once (visibility off and on again) and started anew
        startMainService().destroy()
        activity.pause().resume()
        val service = startMainService()
        try {
            activity.pause()
            storedTimeAgo("appPausedDateTime", 3)
            waitUntil { clock(30); shown(106) != null }
            val notification = shown(106)!!
            assertEquals(app.getString(R.string.are_you_still_there_you_havent_worked_with_any_order_for_more_than_2_hours_do_you_want_to_turn_visibility_off), notification.text)
            notification.action(app.getString(R.string.keep_on)) // dismissed through the receiver (see NotificationActionsTest)
            activity.newIntent(notification.action(app.getString(R.string.turn_off)).sent).resume(); idle()
            assertNull(shown(106))
            assertEquals(R.id.newOrdersFragment, activity.get().destination())
            // turning off is tried: refused once the active orders are known, done at once before they are
            waitUntil { activity.get().shown<ErrorDialogFragment>()?.texts()?.firstOrNull() == app.getString(R.string.unable_to_turn_off_visibility) || !serverVisible }
        } finally {
            service.destroy()
        }
    }
}
