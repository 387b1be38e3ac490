/*
 * Drives MainActivity with launch intents that carry the extras a notification tap would carry,
 * then checks the resulting destination, selected tab and "orderId" argument. Each test logs in
 * through AppTest helpers before launching. Later intents go in through newIntent, followed by
 * idle before any reads. Order changes are made in the stub server's state. A push is delivered by
 * calling the messaging service directly, and the notification it posts has its content intent
 * replayed into the activity, as a tap would do.
 */
package ru.zalnotia.gr.driver.ui.mainactivity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.broadcastreceiver.AppActionsBroadcastReceiver
import ru.zalnotia.gr.driver.fms.FMSService
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.action
import ru.zalnotia.gr.driver.testing.clock
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.sent
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.shownWith
import ru.zalnotia.gr.driver.ui.adapters.NewOrdersAdapter
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import stubserver.StubOrder
import java.time.LocalDateTime

/** Job: notification actions and the intents they send to MainActivity. */
class NotificationActionsTest : AppTest() {
    /**
     * Puts one extra under the key: the boolean true when no value is given, otherwise the string
     * value. For example, open("intentActionOpenOrderWithId", "ord-1003") carries the order id.
     */
    private fun open(key: String, value: String? = null) =
        Intent(app, MainActivity::class.java).apply { if (value == null) putExtra(key, true) else putExtra(key, value) }
    /**
     * Gives null when there is no back stack entry or it has no "orderId" argument.
     */
    private fun MainActivity.orderId() = navHost().navController.currentBackStackEntry?.arguments?.getString("orderId")
    private fun MainActivity.tabs() = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id)

    @Test
    fun notificationTapsOpenTheirScreens() {
        loggedIn(); grantLocation()
        val activity = launch(open("intentActionOpenMyRouteScreen")) // a cold start from the tap
        // The activity is fetched from the controller at each use instead of being kept, so the
        // assertions read whatever instance the controller holds at that moment.
        val main = { activity.get() }
        assertEquals(R.id.stopsFragment, main().destination())
        // Each pair maps an intent key to the destination it must reach. The key is also the
        // assertion message, so a failure names the intent that misrouted.
        for ((key, screen) in listOf("intentActionOpenChat" to R.id.chatFragment, "intentActionOpenNewOrdersScreen" to R.id.newOrdersFragment)) {
            activity.newIntent(open(key)); idle()
            assertEquals(key, screen, main().destination())
        }
        activity.newIntent(open("intentActionOpenOrderWithId", "ord-1003")); idle()
        assertEquals(R.id.orderFragment, main().destination())
        assertEquals("ord-1003", main().orderId())
        // Opening an order from a notification leaves the stops tab selected in the bottom bar.
        assertEquals(R.id.stopsFragment, main().tabs().selectedItemId)
        activity.newIntent(open("intentActionOpenHistoryScreen")); idle()
        assertEquals(R.id.historyFragment, main().destination())

        // "Keep off" on the ASAP-order notification: the receiver dismisses it
        waitUntil { clock(30); shown(105) != null }
        // Calls the receiver directly with the intent that the notification's "Keep off" action
        // would send, so no real broadcast is needed.
        AppActionsBroadcastReceiver().onReceive(app, shown(105)!!.action(app.getString(R.string.keep_off)).sent)
        assertNull(shown(105))

        // an order cancelled today: its push, then a tap opens it in the history
        waitUntil { (main().list(R.id.detailsRecyclerView).adapter?.itemCount ?: 0) > 0 }
        // The count is taken before the cancellation so that the wait below can tell when the
        // cancelled order has been added to the list.
        val before = main().list(R.id.detailsRecyclerView).adapter!!.itemCount
        // A finish time of now places the cancellation on today, which is the case whose
        // notification should open the history.
        server.state.edit { orders.getValue("ord-1003").apply { status = "cancelled"; setTime("finishedAt", LocalDateTime.now()) } }
        // Robolectric builds and creates the service, and a hand-made RemoteMessage is passed to
        // it the way a push would arrive.
        Robolectric.buildService(FMSService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("type" to "ORDER_CANCELLED", "orderId" to "ord-1003")))
        waitUntil { clock(1); main().list(R.id.detailsRecyclerView).adapter!!.itemCount > before }
        // Finds the posted notification by its text and sends its content intent to the activity
        // as a new intent, matching a tap.
        activity.newIntent(shownWith(app.getString(R.string.order_has_been_canceled))!!.contentIntent.sent)
        waitUntil { main().destination() == R.id.archiveOrderFragment }
        assertEquals("ord-1003", main().orderId())
    }

    @Test
    fun aTappedActionIsNotRepeatedWhenTheScreenIsRecreated() {
        loggedIn(); grantLocation()
        // The same launch intent stays attached to the activity through recreation. The check
        // below therefore fails if that intent is acted on a second time.
        val activity = launch(open("intentActionOpenOrderWithId", "ord-1003"))
        assertEquals(R.id.orderFragment, activity.get().destination())
        // Going back first means that a repeated handling would show up as the order screen coming
        // back after recreate.
        activity.get().navHost().navController.popBackStack(); idle()
        activity.recreate(); idle()
        assertEquals(R.id.stopsFragment, activity.get().destination())
    }

    @Test
    fun theNewOrdersIntentScrollsToItsOrder() {
        loggedIn()
        server.state.edit {
            val base = orders.getValue("ord-1001")
            // Adds ten copies of ord-1001 with ids ord-1101 to ord-1110 and matching numbers, so
            // the list is longer than the screen.
            for (n in 1101..1110) orders["ord-$n"] = StubOrder(base.json.deepCopy().apply { addProperty("id", "ord-$n"); addProperty("number", "$n") }, null, base.tenantId)
        }
        val activity = launch()
        waitUntil { clock(1); activity.get().list(R.id.recyclerView).findViewHolderForAdapterPosition(0) != null }
        val list = activity.get().list(R.id.recyclerView)
        // Twelve items are the two new orders the stub server starts with plus the ten copies.
        assertEquals(12, list.adapter!!.itemCount)
        val last = 11
        val id = (list.adapter as NewOrdersAdapter).currentList[last].id
        assertNull(list.findViewHolderForAdapterPosition(last)) // below the screen
        // Moving to another tab first means the intent must both navigate back to new orders and
        // scroll.
        activity.get().tabs().selectedItemId = R.id.stopsFragment; idle()

        activity.newIntent(open("intentActionOpenNewOrdersScreenWithScrollToId", id))
        assertEquals(R.id.newOrdersFragment, activity.get().destination())
        // A view holder for the last position exists only once the list has scrolled it into view.
        waitUntil { clock(1); activity.get().list(R.id.recyclerView).findViewHolderForAdapterPosition(last) != null }
    }
}
