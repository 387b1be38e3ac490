/*
 * Robolectric tests of the order screen itself: what it shows, copying, contact and navigation
 * intents, the chat badge and the options menu. Tests seed the stub server and ChatStore, then act
 * on views by id or on Compose text. They check the intents recorded by the shadowed application
 * and the stub order's fields. openMenu must come before each menu choice, and the entries offered
 * change with the order's state and the driver's saved location.
 */
package ru.zalnotia.gr.driver.ui.order

import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.sendbird.android.ChatStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.later
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrdersChatsActivity
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment
import ru.zalnotia.gr.driver.ui.order.fragment.declineorder.DeclineOrderFragment

class OrderScreenTest : OrderTest() {

    /**
     * nextStartedActivity removes the intent it returns, so each call reads the next started
     * activity in order.
     */
    private fun nextIntent(): Intent = shadowOf(app).nextStartedActivity

    private fun openMenu() {
        val more = root.findViewById<android.view.View>(R.id.more)
        await { more.hasOnClickListeners() } // the screen sets it once the order's menu state comes
        more.performClick()
        await { shows(str(R.string.please_choose_an_option)) }
    }

    @Test
    fun orderScreenShowsTheOrderCopiesContactsNavigatesAndCountsChat() {
        // a message from the dispatcher waits in the order's chat
        val channel = "order_demoeats_ord-1003"
        // The channel is tied to ord-1003 and the driver; the dispatcher's one message is what the
        // badge later shows as 1.
        ChatStore.putChannel(channel, "Order #1003", """{"orderId":"ord-1003"}""", "driver-driver1", "dispatcher")
        ChatStore.addMessage(channel, "dispatcher", "The food is ready")
        // apiStatus starts as null, so pressing Start must move the order to TRANSIT_TO_PICKUP.
        openOrder("ord-1003") { order("ord-1003")!!.apiStatus = null }
        val pickup = root.findViewById<android.view.View>(R.id.pickupLayout)
        val dropoff = root.findViewById<android.view.View>(R.id.dropoffLayout)
        assertEquals(str(R.string.order_and_number, "1003"), root.findViewById<TextView>(R.id.orderTitle).text.toString())
        assertTrue(pickup.texts().containsAll(listOf("Golden Wok", "418 SW Alder St, Portland, OR 97204", "Sealed bag, scan the label")))
        assertTrue(dropoff.texts().containsAll(listOf("Sam Ortiz", "735 SE Salmon St, Portland, OR 97214", "Apartment 4B, code 2231", "$ 49.34", "$ 8.00")))

        root.findViewById<TextView>(R.id.orderTitle).performLongClick()
        assertEquals("1003", clipboard())
        dropoff.findViewById<TextView>(R.id.dropoffAddress).performLongClick()
        assertEquals("735 SE Salmon St, Portland, OR 97214", clipboard())
        // later() lets the copied-address snackbar appear; the title copy is checked only through
        // the clipboard.
        later()
        assertEquals(str(R.string.address_copied_to_clipboard), snackbar())

        pickup.findViewById<android.view.View>(R.id.contact).performClick(); later()
        click(str(R.string.call))
        // Pickup contact dials with ACTION_DIAL and drop-off contact texts with ACTION_SENDTO;
        // schemeSpecificPart is the phone number without its scheme.
        nextIntent().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("+15035550110", it.data!!.schemeSpecificPart) }
        dropoff.findViewById<android.view.View>(R.id.contact).performClick(); later()
        click(str(R.string.text))
        nextIntent().let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("+15035550203", it.data!!.schemeSpecificPart) }

        // Start: the dispatcher learns the driver is on the way, then the navigation app opens
        pickup.findViewById<android.view.View>(R.id.navigate).performClick(); later()
        composeClick(str(R.string.start))
        await { order("ord-1003").apiStatus == "TRANSIT_TO_PICKUP" }
        await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("geo:45.520200,-122.676800?q=418%20SW%20Alder%20St%2C%20Portland%2C%20OR%2097204", nextIntent().dataString)
        // Directions: only the navigation app
        val inTransitCalls = server.state.edit { requests.count { it.path.contains("in-transit") } }
        dropoff.findViewById<android.view.View>(R.id.navigate).performClick(); later()
        composeClick(str(R.string.direction))
        await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("geo:45.514600,-122.657500?q=735%20SE%20Salmon%20St%2C%20Portland%2C%20OR%2097214", nextIntent().dataString)
        assertEquals(inTransitCalls, server.state.edit { requests.count { it.path.contains("in-transit") } })

        // the unread message shows on the badge; the chat opens
        val badge = root.findViewById<TextView>(R.id.messagesCount)
        await { badge.isShown && badge.text.toString() == "1" }
        root.findViewById<android.view.View>(R.id.chat).performClick()
        // The chat is started for a result from the screen's activity, and the stub server must
        // hold the order's channel.
        await { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == OrdersChatsActivity::class.java.name }
        assertTrue(server.state.edit { channels.containsKey(channel) })
    }

    @Test
    fun declineBeforePickupWhenTheServerAllowsIt() {
        openOrder("ord-1003")
        // The next set-status call gets 412 with decline_order_violation, which shows the decline
        // restriction and leaves the order accepted.
        server.state.failNext("rest/driver/order/set-status", code = 412, body = """{"code":"412","message":"No","error_code":"decline_order_violation"}""")
        openMenu()
        // Before pickup the menu offers decline but not complete with failure; the next test,
        // after pickup, checks the reverse.
        assertFalse(shows(str(R.string.complete_with_failure)))
        click(str(R.string.decline_order))
        click(str(R.string.yes))
        await { shows(str(R.string.order_decline_restriction)) }
        assertEquals("accepted", order("ord-1003").status)

        click(str(R.string.ok))
        openMenu()
        click(str(R.string.decline_order))
        click(str(R.string.yes))
        // The retried decline goes through: the order is unassigned and has no driver.
        await { order("ord-1003").status == "unassigned" }
        assertEquals(null, order("ord-1003").driver)
        // the order leaves the driver's list and the screen goes back to the route without it
        await { activity.destination() == R.id.stopsFragment && shows("Order 1004") }
        assertFalse(shows("Order 1003"))
    }

    @Test
    fun completeWithFailureStartsTheReturnThenCompleteReturn() {
        openOrder("ord-1004")
        openMenu()
        assertFalse(shows(str(R.string.decline_order)))
        click(str(R.string.complete_with_failure))
        val sheet = activity.shown<DeclineOrderFragment>()!!.requireView()
        // destinationUnreachable becomes the returnReason DestinationUnreachable, and the comments
        // text becomes returnComment.
        sheet.findViewById<RadioButton>(R.id.destinationUnreachable).performClick()
        sheet.findViewById<EditText>(R.id.comments).setText("Gate locked")
        sheet.findViewById<android.view.View>(R.id.confirm).performClick()
        await { order("ord-1004").apiStatus == "RETURN_IN_PROGRESS" }
        order("ord-1004").let { assertEquals("DestinationUnreachable", it.returnReason); assertEquals("Gate locked", it.returnComment) }
        val pickup = root.findViewById<android.view.View>(R.id.pickupLayout)
        await { pickup.findViewById<TextView>(R.id.pickupLabel).text.toString() == str(R.string.return_order) }
        assertFalse(root.findViewById<android.view.View>(R.id.dropoffLayout).isVisible)

        // During a return the pickup slider finishes it: the order ends cancelled and the reason
        // then reads RecipientUnverified.
        slide(R.id.completePickup)
        await { order("ord-1004").status == "cancelled" }
        assertEquals("RecipientUnverified", order("ord-1004").returnReason)
        await { activity.destination() == R.id.stopsFragment && shows("Order 1003") }
        assertFalse(shows("Order 1004"))
    }

    @Test
    fun pickupWasntCompletedSendsTheOrderBackToPickup() {
        openOrder("ord-1004")
        openMenu()
        click(str(R.string.pick_up_wasnt_completed))
        click(str(R.string.yes))
        await { order("ord-1004").status == "accepted" }
        // Going back to pickup sets both status accepted and apiStatus TRANSIT_TO_PICKUP.
        assertEquals("TRANSIT_TO_PICKUP", order("ord-1004").apiStatus)
        await { root.findViewById<android.view.View>(R.id.completePickup).isShown }
    }

    @Test
    fun orderIsNotReadyOnlyNearThePickup() {
        openOrder("ord-1003")
        openMenu()
        assertTrue(shows(str(R.string.decline_order)))
        assertFalse(shows(str(R.string.order_is_not_ready)))
        // The menu is dismissed so the screen can be left and reopened with a new location.
        activity.shown<BottomDialogFragment>()!!.dismiss(); later()

        // at the restaurant's door
        runBlocking { users.saveLocation(LatLng(45.5203, -122.6767)) }
        root.findViewById<android.view.View>(R.id.back).performClick()
        await { activity.destination() == R.id.stopsFragment }
        openFromStops("1003")
        openMenu()
        click(str(R.string.order_is_not_ready))
        await { order("ord-1003").apiStatus == "FOOD_NOT_READY" }
        await { root.findViewById<android.view.View>(R.id.notReadyLabel).isShown }
    }
}
