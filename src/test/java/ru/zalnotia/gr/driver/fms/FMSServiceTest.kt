/*
 * Drives FMSService directly with push payloads and checks what each one leads to: the
 * notification it shows, the extra its tap intent carries, and which server endpoint it gets
 * requested. The helpers share one service per test, count the server's recorded requests by path
 * substring, and find shown notifications by regex on their text. Most tests log in, launch
 * MainActivity and pause it first, so new requests can be put down to the push under test. Further
 * tests cover the visibility switch, logout of a session and token refresh.
 */
package ru.zalnotia.gr.driver.fms

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.service.MainService
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.clock
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.sent
import ru.zalnotia.gr.driver.testing.notifications
import ru.zalnotia.gr.driver.testing.text
import ru.zalnotia.gr.driver.testing.visible
import stubserver.StubOrder

/** Job: push messages handed to FMSService by the host. */
class FMSServiceTest : AppTest() {
    /**
     * Built and created on first use, so it comes after each test's login and launch steps, and
     * every push in a test goes to this one instance.
     */
    private val service by lazy { Robolectric.buildService(FMSService::class.java).create().get() }
    private fun push(vararg data: Pair<String, String>, note: RemoteMessage.Notification? = null) {
        // Idling after every push runs the main-looper work it posted before the next push
        // arrives, so consecutive pushes are handled in order.
        service.onMessageReceived(RemoteMessage(mapOf(*data), notification = note)); idle()
    }
    /**
     * A substring match, so "orders/state" also counts any longer path that contains it.
     */
    private fun requests(path: String) = server.state.edit { requests.count { path in it.path } }
    /**
     * Regex.matches needs the whole text to match, and a notification with no text is tested as an
     * empty string.
     */
    private fun shownMatching(text: Regex) = shadowOf(notifications).allNotifications.firstOrNull { text.matches(it.text.orEmpty()) }
    /**
     * The formatted resource string is escaped so that characters such as a dot match only
     * themselves when it is used as a pattern.
     */
    private fun s(id: Int, vararg args: Any) = Regex.escape(app.getString(id, *args))

    /** Logged in with the app in the background (its own polling stopped): only pushes make requests. */
    private fun inBackground() = run {
        // Waiting for the first state request means the activity's startup polling has begun
        // before the pause, so it is not later counted as a push's refresh.
        loggedIn(); grantLocation()
        launch().also { waitUntil { requests("orders/state") > 0 } }.pause()
    }

    @Test
    fun eachPushShowsItsNotificationAndRefreshes() {
        // The driver is made visible first, because an invisible driver drops some push types (see
        // the next test).
        visible()
        val activity = inBackground()
        val state = "orders/state"; val history = "order/history"
        val route = "intentActionOpenMyRouteScreen"; val newOrders = "intentActionOpenNewOrdersScreen"
        // Each case holds the push data, a pattern for the expected text (null means no
        // notification is expected), and a pair of the extra the tap intent must carry and the
        // endpoint that must be requested; null in either slot skips that check.
        val cases = listOf(
            Triple(mapOf("type" to "NEW_ASSIGNED_ORDER", "orderId" to "ord-1001"), s(R.string.you_have_an_order_assigned_to_you), "intentActionOpenNewOrdersScreenWithScrollToId" to state),
            Triple(mapOf("type" to "UNASSIGNED_ORDER", "orderId" to "ord-1001"), "New orders available", newOrders to state),
            Triple(mapOf("type" to "ASSIGNED_ORDER", "orderId" to "ord-1002"), s(R.string.you_have_an_order_assigned_to_you_re_notify), newOrders to state),
            Triple(mapOf("type" to "ORDER_UPDATED", "orderId" to "ord-1003"), "Your jobs have been updated", "intentActionOpenOrderWithId" to state),
            Triple(mapOf("type" to "ROUTE_UPDATED", "route" to "r1"), "Your route has been updated", route to state),
            Triple(mapOf("type" to "ORDER_UNASSIGNED", "orderId" to "ord-1002"), s(R.string.the_order_has_been_removed_from_you), newOrders to state),
            Triple(mapOf("type" to "ORDER_STATUS_CHANGED", "orderId" to "ord-1003"), s(R.string.the_order_status_has_been_changed), route to state),
            Triple(mapOf("type" to "UPCOMING_ORDER", "numberOfOrders" to "2", "pickUpName" to "Golden Wok", "minutesLeft" to "30"),
                s(R.string.upcoming_orders, "2", "Golden Wok", "30"), route to state),
            Triple(mapOf("type" to "ORDER_READY_FOR_PICKUP", "orderId" to "ord-1003"), "Order for Sam O\\..* is ready", "intentActionOpenOrderWithId" to state),
            Triple(mapOf("type" to "ORDER_COMPLETED", "orderId" to "ord-0990"), s(R.string.the_order_has_been_complete), "intentActionOpenHistoryScreen" to history),
            Triple(mapOf("type" to "ORDER_CANCELLED", "orderId" to "ord-1003"), s(R.string.order_has_been_canceled), "intentOrderCancelled" to history),
            Triple(mapOf("type" to "FOOD_NOT_READY", "orderId" to "ord-1003"), null, null to state),
            Triple(mapOf("type" to "CHAT_MESSAGE", "channelUrl" to "order_demoeats_ord-1003"), "New message waiting for you in the chat!", "intentActionOpenChat" to null),
            Triple(mapOf("sendbird" to """{"sender":{"id":"dispatcher"},"channel":{"channel_url":"order_demoeats_ord-1003"}}""", "message" to "Please call"),
                "Please call", "intentActionOpenChat" to null),
        )
        for ((data, text, expect) in cases) {
            // Cleared so that a notification left over from the previous case can't satisfy this
            // one.
            notifications.cancelAll()
            // The count before the push; the wait then needs it to grow, so an earlier request
            // can't pass the check.
            val before = expect.second?.let(::requests)
            push(*data.toList().toTypedArray())
            // Each round moves Robolectric's clock on a second so delayed work the push scheduled
            // gets to run.
            waitUntil { clock(1); (text == null || shownMatching(Regex(text)) != null) && (before == null || requests(expect.second!!) > before) }
            // Only cases with an extra reach text!!, and every such case also has a text, e.g.
            // FOOD_NOT_READY has neither.
            expect.first?.let { assertTrue("$data", shownMatching(Regex(text!!))!!.contentIntent.sent.hasExtra(it)) }
        }
        // A push carrying a notification part shows its body as the text.
        push("type" to "MESSAGE", note = RemoteMessage.Notification("Dispatch", "Road closed on Main St"))
        waitUntil { shownMatching(Regex("Road closed on Main St")) != null }
        // what a refresh brings: an order the server now offers counts in the New Orders badge
        val badge = { activity.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(R.id.newOrdersFragment)?.number ?: 0 }
        val count = badge()
        // A new order ord-1201, copied from ord-1001's JSON with only the id changed and with the
        // same tenant, so the server now offers one more order.
        server.state.edit { val base = orders.getValue("ord-1001"); orders["ord-1201"] = StubOrder(base.json.deepCopy().apply { addProperty("id", "ord-1201") }, null, base.tenantId) }
        push("type" to "UNASSIGNED_ORDER", "orderId" to "ord-1201")
        // The badge goes up by exactly one only if the push triggered a refresh that picked up
        // ord-1201.
        waitUntil { clock(1); badge() == count + 1 }
    }

    @Test
    fun whileInvisibleOnlyTheListedTypesPass() {
        // No visible() here, so the driver is invisible.
        inBackground()
        push("type" to "ROUTE_UPDATED", "route" to "r1")
        push("type" to "UNASSIGNED_ORDER", "orderId" to "ord-1001")
        push("type" to "DRIVER_CHANGE_VISIBILITY", "visibility" to "off")
        push("type" to "ORDER_UPDATED", "orderId" to "ord-1003")
        // ORDER_UPDATED comes last, so once its notification shows, the three earlier pushes have
        // been handled and their absence is meaningful.
        waitUntil { clock(1); shownMatching(Regex("Your jobs have been updated")) != null }
        for (dropped in listOf("Your route has been updated", "New orders available", "Your visibility has been turned off"))
            assertNull(dropped, shownMatching(Regex(dropped)))
    }

    @Test
    fun visibilityOffPushTurnsTheDriverInvisible() {
        visible(); loggedIn(); grantLocation()
        launch()
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        push("type" to "DRIVER_CHANGE_VISIBILITY", "visibility" to "on") // only "off" acts
        push("type" to "DRIVER_CHANGE_VISIBILITY", "visibility" to "off")
        // Both the server's record and the stored DataStore flag must turn off.
        waitUntil { !server.state.edit { drivers.getValue("driver1").visible } && !runBlocking { users.isVisible.first() } }
        assertTrue(shownMatching(Regex("Your visibility has been turned off")) != null)
        // Exactly one notification: the "on" push showed nothing.
        assertEquals(1, shadowOf(notifications).size())
        // the resumed activity stops the location service
        waitUntil { shadowOf(app).nextStoppedService?.component?.className == MainService::class.java.name }
    }

    @Test
    fun userLoggedOutPushLogsOutOnlyItsOwnSession() {
        visible(); loggedIn(); grantLocation()
        val activity = launch().get()
        val session = users.sessionKey
        // A session id that isn't this device's must leave the login intact.
        push("type" to "USER_LOGGED_OUT", "sessionId" to "another-session")
        push("type" to "CHAT_MESSAGE", "channelUrl" to "order_demoeats_ord-1003") // handled after it
        waitUntil { clock(1); shownMatching(Regex("New message waiting for you in the chat!")) != null }
        // The chat notification showing proves the earlier logout push was processed, so this
        // absence is not just a timing result.
        assertTrue(users.isLoggedIn() && shownMatching(Regex(s(R.string.user_has_been_logged_out))) == null)
        push("type" to "USER_LOGGED_OUT", "sessionId" to session)
        waitUntil { clock(1); activity.destination() == R.id.loginFragment }
        assertFalse(users.isLoggedIn())
        assertTrue(shownMatching(Regex(s(R.string.user_has_been_logged_out))) != null)
        // Logging out also ends the session on the server.
        waitUntil { session !in server.state.sessions }
    }

    @Test
    fun aNewTokenIsSentOnce() {
        loggedIn()
        launch()
        waitUntil { users.getFMSToken().isNotEmpty() } // the token Firebase holds, sent and saved at login
        service.onNewToken("token-2")
        waitUntil { server.state.edit { drivers.getValue("driver1").androidToken } == "token-2" && users.getFMSToken() == "token-2" }
        // The same token a second time; the count below proves no second request went out.
        service.onNewToken("token-2")
        idle()
        assertEquals(1, requests("token=token-2"))
    }
}
