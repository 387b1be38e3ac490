/*
 * Robolectric tests of the slide-to-complete controls for pickup and drop-off. Each test edits the
 * stub server's state in a setup block and slides completePickup or completeDropoff. It then waits
 * for the stub order's status or apiStatus, the dialogs shown and the screen navigation ends on.
 * The two StubState helpers clear the required actions of ord-1003's pickup and ord-1004's
 * drop-off so a slide is accepted; tests that skip them check the refusal instead. The batch tests
 * add four orders to ord-1003's stop and expect all five to move only through the batch endpoint.
 */
package ru.zalnotia.gr.driver.ui.order

import android.location.LocationManager
import android.provider.Settings
import android.widget.EditText
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.addOrder
import ru.zalnotia.gr.driver.testing.later
import ru.zalnotia.gr.driver.ui.customview.slidetoact.SlideToActView
import ru.zalnotia.gr.driver.utils.getColorFromAttr
import stubserver.StubState
import stubserver.setStatus

class CompleteOrderTest : OrderTest() {

    /** Nothing to do at 1003's pickup: no barcode, no items to check. */
    private fun StubState.noPickupActionsAt1003() = order("ord-1003")!!.run {
        // atPickUp false and a JSON null orderDetails remove the barcode and items-check steps.
        obj("pickup", "flags", "barcodeRequired").addProperty("atPickUp", false); json.add("orderDetails", null)
    }

    /** Nothing to do at 1004's drop-off: the photo optional, no tip to take (so no tip & signature step). */
    private fun StubState.noDropoffActionsAt1004() = order("ord-1004")!!.run {
        obj("flags", "photoNeeded").addProperty("atDropoff", "optional"); obj("flags").addProperty("addTipEnabled", false)
    }

    private fun sliderText(id: Int) = root.findViewById<SlideToActView>(id).text.toString()

    /**
     * Reads the tint of the tile's mainLayout, which the refused-slide tests compare with the
     * theme's colorError.
     */
    private fun tileColour(title: String, pickup: Boolean) =
        tile(title, pickup)!!.findViewById<android.view.View>(R.id.mainLayout).backgroundTintList!!.defaultColor

    @Test
    fun completePickupIsRefusedWhileARequiredActionIsUndone() {
        openOrder("ord-1003")
        await { tile(str(R.string.barcode), pickup = true) != null }
        slide(R.id.completePickup)
        // A refused slide shows only in the tile's colour: the status stays accepted and no
        // set-status request is ever made.
        await { tileColour(str(R.string.barcode), pickup = true) == activity.getColorFromAttr(R.attr.colorError) }
        assertEquals("accepted", order("ord-1003").status)
        assertFalse(server.state.edit { requests.any { it.path.contains("set-status") } })
    }

    @Test
    fun completePickupNeedsLocationServicesAndTheServersConsent() {
        openOrder("ord-1003") { noPickupActionsAt1003() }
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // Location is turned off both in the shadowed LocationManager's network provider and in
        // the users store.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        runBlocking { users.setLocationServiceIsEnabled(false) }
        slide(R.id.completePickup)
        await { shows(str(R.string.action_unavailable_please_turn_on_location_services_to_proceed)) }
        byId(R.id.turnOn).performClick()
        // The turn-on button opens the system location settings, and the order is still untouched.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertEquals("accepted", order("ord-1003").status)

        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        runBlocking { users.setLocationServiceIsEnabled(true) }
        // meanwhile the dispatcher marked it picked up: the server refuses the change (412)
        server.state.edit { setStatus(drivers.getValue("driver1"), order("ord-1003")!!, "picked_up") }
        slide(R.id.completePickup)
        await { shows(str(R.string.the_order_status_cant_be_changed)) }
    }

    @Test
    fun completePickupOfOneOrderThenStartDelivery() {
        openOrder("ord-1003") { noPickupActionsAt1003() }
        assertEquals(str(R.string.complete_pick_up), sliderText(R.id.completePickup))
        slide(R.id.completePickup)
        await { order("ord-1003").status == "picked_up" }
        await { shows(str(R.string.pick_up_completed)) }
        await { shows(str(R.string.navigate_to_next_stop)) }
        // Declining navigation to the next stop still returns to the stops list.
        click(str(R.string.no))
        await { activity.destination() == R.id.stopsFragment }

        openFromStops("1003")
        // After pickup the drop-off slider first reads startDelivery and the pickup slider is
        // hidden; sliding it moves apiStatus to TRANSIT_TO_DROPOFF.
        await { sliderText(R.id.completeDropoff) == str(R.string.startDelivery) }
        assertFalse(root.findViewById<android.view.View>(R.id.completePickup).isShown)
        slide(R.id.completeDropoff)
        await { order("ord-1003").apiStatus == "TRANSIT_TO_DROPOFF" }
        // the screen's refresh doesn't wait for the status it sends; if it ran first, the 60 s refresh shows it
        await(90_000) { sliderText(R.id.completeDropoff) == str(R.string.complete_drop_off) }
    }

    /** Five orders from one restaurant to one address: picked up together, then dropped off together. */
    @Test
    fun pickUpAllAtTheStopThenDropOffAllAtTheAddress() {
        val all = listOf("ord-1003", "ord-2001", "ord-2002", "ord-2003", "ord-2004")
        openOrder("ord-1003") {
            noPickupActionsAt1003()
            // ord-1003's own drop-off actions are cleared too, since the second half of the test
            // drops the batch off.
            order("ord-1003")!!.run { obj("flags").addProperty("addTipEnabled", false); obj("flags", "photoNeeded").addProperty("atDropoff", "optional") }
            // addOrder is given ord-1003 and driver1 for each of the four other ids, so the pickup
            // dialog counts 4 besides the open one.
            all.drop(1).forEach { addOrder("ord-1003", it, "accepted", "driver1") }
        }
        slide(R.id.completePickup)
        await { shows(str(R.string.pick_up_all_orders)) }
        assertTrue(shows(str(R.string.you_have_X_bulk, "4", "Golden Wok")))
        click(str(R.string.yes))
        // picked up through the batch, then all on their way to the one address through the batch
        await { all.all { order(it).status == "picked_up" } }
        await { all.all { order(it).apiStatus == "TRANSIT_TO_DROPOFF" } }
        // No single-order set-status or in-transit request may appear: every change must have gone
        // through the batch.
        assertFalse(server.state.edit { requests.any { it.path.contains("set-status") || it.path.contains("in-transit") } })
        // one "Pick-up completed" (for the batch's answer), one step back: the driver is back on the route
        var dialogs = 0
        // dialogs keeps the largest number of windows seen at once that carry the Pick-up
        // completed text; this first wait ends when one appears.
        await { dialogs = maxOf(dialogs, windows().count { str(R.string.pick_up_completed) in it.texts() }); dialogs > 0 }
        // The second wait ends when a second copy shows or the first one is gone, so a duplicate
        // is counted before it closes and the assertion then fails with 2.
        await { dialogs = maxOf(dialogs, windows().count { str(R.string.pick_up_completed) in it.texts() }); dialogs == 2 || !shows(str(R.string.pick_up_completed)) }
        assertEquals(1, dialogs)
        await { activity.destination() == R.id.stopsFragment }
        openFromStops("1003")
        slide(R.id.completeDropoff)
        await { shows(str(R.string.bulk_completed_drop_off)) }
        click(str(R.string.yes))
        await { all.all { order(it).status == "completed" } }
        // ord-1004 was not in the batch, so it keeps picked_up while the five complete.
        assertEquals("picked_up", order("ord-1004").status)
        await { shows(str(R.string.drop_off_completed)) }
        await { activity.destination() == R.id.stopsFragment }
    }

    @Test
    fun aBatchPickedUpButNotSentOnToTheDropOffShowsTheError() {
        val all = listOf("ord-1003", "ord-2001", "ord-2002", "ord-2003", "ord-2004")
        openOrder("ord-1003") { noPickupActionsAt1003(); all.drop(1).forEach { addOrder("ord-1003", it, "accepted", "driver1") } }
        slide(R.id.completePickup)
        await { shows(str(R.string.pick_up_all_orders)) }
        click(str(R.string.yes))
        // the screen goes on to the drop-off step only when its main thread runs again: that batch fails
        val end = System.currentTimeMillis() + 20_000
        // The test's own thread polls the stub every 10 ms, for at most 20 s, until all five are
        // picked up, and only then fails the next batch call.
        while (!all.all { order(it).status == "picked_up" } && System.currentTimeMillis() < end) Thread.sleep(10)
        server.state.failNext("rest/driver/orders/batch")
        await { snackbar() == str(R.string.something_went_wrong_please_try_again_later) }
        // With the second batch failed, no Pick-up completed dialog may show.
        assertFalse(shows(str(R.string.pick_up_completed)))
    }

    @Test
    fun completeDropoffIsRefusedWhileARequiredActionIsUndone() {
        openOrder("ord-1004")
        await { tile(str(R.string.upload_pic), pickup = false) != null }
        slide(R.id.completeDropoff)
        // The photo tile is the undone action here; the refusal shows in colorError and the status
        // stays picked_up.
        await { tileColour(str(R.string.upload_pic), pickup = false) == activity.getColorFromAttr(R.attr.colorError) }
        assertEquals("picked_up", order("ord-1004").status)
    }

    /** The last order of the route, tipped 12: after the drop-off the app asks for a rating, then offers the route back. */
    private fun openLastOrder() {
        // Return routing is turned on in the users store, which leads to the route-back offer
        // after the rating.
        runBlocking { users.setReturnRoutingState(true) }
        openOrder("ord-1004") {
            // Removing ord-1003 and ord-1005 leaves ord-1004 as the last order of the route.
            orders.remove("ord-1003"); orders.remove("ord-1005")
            noDropoffActionsAt1004()
            order("ord-1004")!!.obj("payments").addProperty("tip", 12.0)
        }
    }

    @Test
    fun completeDropoffOfTheLastOrderAsksForARatingThenOffersTheRouteBack() {
        openLastOrder()
        assertEquals(str(R.string.complete_drop_off), sliderText(R.id.completeDropoff))
        slide(R.id.completeDropoff)
        await { order("ord-1004").status == "completed" }
        await { shows(str(R.string.drop_off_completed)) }
        await { byIdOrNull(R.id.no) != null }
        byId(R.id.no).performClick()
        await { byIdOrNull(R.id.comments) != null }

        // "no": what could be better is asked and logged
        (byId(R.id.comments) as EditText).setText("The map was slow")
        byId(R.id.sendButton).performClick()
        // events is read as name and Bundle pairs; the last help_us_improve_comments one must
        // carry the typed text and the user id.
        val event = Firebase.analytics.events.last { it.first == "help_us_improve_comments" }.second
        assertEquals("The map was slow", event.getString("comments"))
        assertEquals("driver1", event.getString("user"))
        await { shows(str(R.string.thanks_for_your_feedback)) }

        await { shows(str(R.string.would_you_like_to_make_a_route_back_to_the_pickup_location)) }
        click(str(R.string.yes))
        await { shadowOf(app).peekNextStartedActivity() != null }
        // The route back points at the pickup: its coordinates to six decimals, then the address
        // URL-encoded as the query.
        assertEquals("geo:45.526400,-122.682200?q=1021%20NW%20Glisan%20St%2C%20Portland%2C%20OR%2097209", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun ratingTheAppGoesToTheStoresReviewAndTheScreenCloses() {
        // Return routing is off here, so after the review the screen goes straight back to the
        // stops list.
        runBlocking { users.setReturnRoutingState(false) }
        openOrder("ord-1004") {
            noDropoffActionsAt1004()
            order("ord-1004")!!.obj("payments").addProperty("tip", 12.0)
        }
        slide(R.id.completeDropoff)
        await { byIdOrNull(R.id.yes) != null }
        byId(R.id.yes).performClick()
        // no store on this machine: the review flow reports nothing to do and the screen closes
        await { activity.destination() == R.id.stopsFragment }
        assertEquals("completed", order("ord-1004").status)
    }
}
