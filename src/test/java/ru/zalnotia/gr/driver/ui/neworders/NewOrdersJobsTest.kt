/*
 * Tests the new-orders list: card contents, filters and badges, the error layout, claiming by
 * slide and its refusals, batch accept, declining, and the prompt to turn visible. start sets up
 * the driver, launches, and waits for an expected number of items; card then binds the row of a
 * given order id. Orders are added or changed in the stub server state. Afterwards the server's
 * order records and its request log show what the app sent. autoDismissText and errorTexts each
 * wait for their dialog, and errorTexts also closes its dialog so the next step starts without it.
 */
package ru.zalnotia.gr.driver.ui.neworders

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemNewOrdersBinding
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.addOrder
import ru.zalnotia.gr.driver.testing.clickText
import ru.zalnotia.gr.driver.testing.fragments
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.later
import ru.zalnotia.gr.driver.testing.pullToRefresh
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.slide
import ru.zalnotia.gr.driver.testing.texts
import ru.zalnotia.gr.driver.testing.row
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.testing.visible
import ru.zalnotia.gr.driver.ui.adapters.NewOrdersAdapter
import ru.zalnotia.gr.driver.ui.adapters.StopsAdapter
import ru.zalnotia.gr.driver.ui.dialogs.AutoDismissFullScreenDialog
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.LocationServicesTurnedOffDialog
import ru.zalnotia.gr.driver.ui.dialogs.OrderClaimHelpDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.TurnOnVisibilityDialogFragment
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import ru.zalnotia.gr.driver.ui.stops.StopsFragment

class NewOrdersJobsTest : AppTest() {
    private lateinit var activity: MainActivity
    /**
     * Both are looked up again on each access, so they follow the activity assigned in start or in
     * the test.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)
    private val adapter get() = list.adapter as NewOrdersAdapter
    private fun ids() = adapter.currentList.map { it.id }
    private fun order(id: String) = server.state.edit { orders.getValue(id) }

    /**
     * count is the number of list items to wait for. With visible false, the driver is left
     * invisible.
     */
    private fun start(count: Int, visible: Boolean = true) {
        loggedIn()
        grantLocation()
        if (visible) visible()
        activity = launch().get()
        until { adapter.itemCount == count }
    }

    /**
     * Binds the card at the order's current position in the adapter's list.
     */
    private fun card(id: String) = ItemNewOrdersBinding.bind(list.row(ids().indexOf(id)))

    private fun autoDismissText(): String {
        until { activity.shown<AutoDismissFullScreenDialog>() != null }
        // single requires the dialog to show exactly one text.
        return activity.shown<AutoDismissFullScreenDialog>()!!.texts().single()
    }

    private fun errorTexts(): List<String> {
        until { activity.shown<ErrorDialogFragment>() != null }
        // Takes the title and message, then presses OK so the dialog is closed before the caller
        // continues.
        return activity.shown<ErrorDialogFragment>()!!.run { texts().take(2).also { click(R.id.ok) } }
    }

    @Test
    fun listShowsCardsFiltersAndBadges() {
        val inThreeHours = LocalDateTime.now().plusHours(3)
        // A copy of ord-1001 with pickup three hours ahead and delivery one hour after that; the
        // future filter below shows only this order.
        addOrder("ord-1001", "ord-2001", "unassigned", null) { setTime("pickupBy", inThreeHours); setTime("deliverBy", inThreeHours.plusHours(1)) }
        start(3)
        // The list order is ord-1002, then ord-1001, then the future copy.
        assertEquals(listOf("ord-1002", "ord-1001", "ord-2001"), ids())
        with(card("ord-1002")) {
            assertEquals(listOf("Golden Wok", "418 SW Alder St, Portland, OR 97204", "Priya Shah", "1500 SW Broadway, Portland, OR 97201"),
                listOf(pickupName, pickupAddress, dropoffName, dropoffAddress).map { it.text.toString() })
            // The card shows pickupBy formatted as "h:mm a" in the US locale, so 14:05 reads "2:05
            // PM".
            assertEquals(order("ord-1002").time("pickupBy")!!.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US)), time.text)
            assertTrue(distance.text.startsWith("1.8 "))
            assertTrue(driverPay.texts().any { it.endsWith("6.50") })
            assertTrue(totalAmount.texts().any { it.endsWith("32.24") })
            // ord-1002, which is assigned, offers Accept together with Decline.
            assertEquals(app.getString(R.string.accept), claimOrder.text)
            assertTrue(decline.isVisible)
        }
        with(card("ord-1001")) {
            // The unassigned ord-1001 offers Claim instead, with no Decline button.
            assertEquals(app.getString(R.string.claim), claimOrder.text)
            assertFalse(decline.isVisible)
            assertTrue(claimOrderLayout.isVisible)
        }
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Both badge numbers are read again on each poll until they are set.
        until { nav.getBadge(R.id.newOrdersFragment)?.number == 3 && nav.getBadge(R.id.stopsFragment)?.number == 6 }
        // a long press copies an address
        card("ord-1002").dropoffAddress.performLongClick()
        until { app.getString(R.string.address_copied_to_clipboard) in activity.window.decorView.texts() }
        // The clipboard's first item holds the drop-off address exactly.
        assertEquals("1500 SW Broadway, Portland, OR 97201", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        activity.findViewById<View>(R.id.futureFilter).performClick()
        until { ids() == listOf("ord-2001") }
        val (allFilter, futureFilter) = listOf(R.id.allFilter, R.id.futureFilter).map { activity.findViewById<TextView>(it) }
        // The selected filter is bold and in the main color; the other is not bold and uses the
        // main text color.
        assertEquals(listOf(false, true), listOf(allFilter, futureFilter).map { it.typeface?.isBold == true })
        assertEquals(listOf(app.getColor(R.color.text_main), app.getColor(R.color.main)), listOf(allFilter, futureFilter).map { it.currentTextColor })
        // A future card shows the future label above the pickup icon and does not show the
        // recommended label.
        with(card("ord-2001")) { assertTrue(future.isVisible && !recommended.isVisible && future.bottom <= pickupIcon.top) }
        // an order for now arrives while the future ones show: All gets a badge
        val badge = activity.findViewById<View>(R.id.newAvailableBadge)
        assertFalse(badge.isVisible)
        addOrder("ord-1001", "ord-2002", "unassigned", null)
        // The refresh brings in the new current order while the future filter stays selected.
        activity.pullToRefresh()
        // The tab badge counts the new order even though the filter hides it: four in all.
        until { !activity.findViewById<SwipeRefreshLayout>(R.id.pullToRefreshLayout).isRefreshing && nav.getBadge(R.id.newOrdersFragment)?.number == 4 }
        until { badge.isVisible }
        assertEquals(listOf("ord-2001"), ids())
        activity.findViewById<View>(R.id.allFilter).performClick()
        // Switching back to All shows all four orders and clears the new-order badge.
        until { adapter.itemCount == 4 && !badge.isVisible }
    }

    @Test
    fun serverFailureShowsTheErrorLayoutAndTryAgainLoadsTheList() {
        // Only the next request to orders/state fails with a 500, so the first load fails and the
        // retry can succeed.
        server.state.failNext("orders/state", code = 500)
        loggedIn()
        activity = launch().get()
        val error = activity.findViewById<View>(R.id.errorLayout)
        until { error.isVisible }
        assertTrue(error.findViewById<TextView>(R.id.details).run { isVisible && text.isNotBlank() })
        // After the failure the list is empty.
        assertEquals(0, list.adapter!!.itemCount)
        error.findViewById<View>(R.id.tryAgain).performClick()
        // The retry loads the two orders the stub server starts with and hides the error layout.
        until { adapter.itemCount == 2 && !error.isVisible }
    }

    @Test
    fun slideClaimsAnOrderAndItMovesToTheStops() {
        start(2)
        card("ord-1001").claimOrder.slide()
        assertEquals(app.getString(R.string.you_accepted_the_order), autoDismissText())
        // On the server the order is now accepted by driver1.
        assertEquals("accepted" to "driver1", order("ord-1001").run { status to driver })
        until { "ord-1001" !in ids() }
        // the first claims show where the order went
        until { activity.shown<AutoDismissFullScreenDialog>() == null && activity.shown<OrderClaimHelpDialogFragment>() != null }
        assertEquals(R.id.stopsFragment, activity.destination())
        activity.shown<OrderClaimHelpDialogFragment>()!!.click(R.id.stopsButton)
        val stops = (activity.currentFragment() as StopsFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as StopsAdapter
        // The stops list gains a stop for the claimed order.
        until { stops.currentList.any { it is StopsAdapter.Item.StopUIItem && it.item.orderId == "ord-1001" } }
    }

    @Test
    fun claimIsRefusedForTakenOrdersAndWithLocationServicesOff() {
        addOrder("ord-1001", "ord-2001", "unassigned", null)
        start(3)
        // accepted by another driver meanwhile
        server.state.edit { orders.getValue("ord-1001").apply { status = "accepted"; driver = "driver2" } }
        card("ord-1001").claimOrder.slide()
        assertEquals(listOf(app.getString(R.string.unable_to_update),
            app.getString(R.string.this_order_has_been_accepted_by_another_driver_please_refresh_the_app_for_the_latest_information)), errorTexts())
        // assigned to another driver meanwhile
        server.state.edit { orders.getValue("ord-2001").apply { status = "assigned"; driver = "driver2" } }
        card("ord-2001").claimOrder.slide()
        // An order taken by another driver and one assigned to another driver give different
        // titles and messages.
        assertEquals(listOf(app.getString(R.string.unable_to_claim_this_order), app.getString(R.string.this_order_was_just_claimed_by_another_driver)), errorTexts())
        assertEquals("driver2", order("ord-2001").driver)

        // location services off: nothing is sent, the driver is asked to turn them on
        runBlocking { users.setLocationServiceIsEnabled(false) }
        // The request count is noted so that only requests sent after this point are checked.
        val sent = server.state.edit { requests.size }
        card("ord-1002").claimOrder.slide()
        val text = app.getString(R.string.action_unavailable_please_turn_on_location_services_to_proceed)
        until { activity.fragments().any { it is LocationServicesTurnedOffDialog && it.view != null && text in it.texts() } }
        assertTrue(server.state.edit { requests.drop(sent).none { "set-status" in it.path } })
        // The refused claim leaves the order assigned on the server.
        assertEquals("assigned", order("ord-1002").status)
    }

    @Test
    fun acceptAllAssignedOrdersGoesThroughTheBatchEndpoint() {
        val ids = listOf("ord-1002", "ord-3001", "ord-3002", "ord-3003")
        // Three more orders are copied from ord-1002, all assigned to driver1.
        ids.drop(1).forEach { addOrder("ord-1002", it, "assigned", "driver1") }
        // Five items: the four assigned orders plus ord-1001.
        start(5)
        // Waits for the batch-update flag, so the slide is expected to offer accepting all
        // assigned orders.
        until { users.batchUpdatesOrdersIsAvailable }
        card("ord-1002").claimOrder.slide()
        until { activity.shown<ConfirmDialogFragment>() != null }
        val confirm = activity.shown<ConfirmDialogFragment>()!!
        // The message counts the three assigned orders other than the one slid.
        assertEquals(listOf(app.getString(R.string.accept_all_assigned_orders), app.getString(R.string.you_have_x_more_orders_assigned_to_you, 3)),
            confirm.texts().take(2))
        confirm.clickText(app.getString(R.string.yes))
        assertEquals(app.getString(R.string.you_accepted_all_orders), autoDismissText())
        server.state.edit {
            assertTrue(ids.all { orders.getValue(it).status == "accepted" })
            // Exactly one POST to orders/batch with a body longer than two bytes. The next check
            // confirms that no per-order set-status request was sent.
            assertEquals(1, requests.count { it.method == "POST" && "orders/batch" in it.path && it.bodySize > 2 })
            assertTrue(requests.none { "set-status" in it.path })
        }
        // Only ord-1001, which was never assigned, stays in the list.
        until { ids() == listOf("ord-1001") }
    }

    @Test
    fun declineAnAssignedOrder() {
        start(2)
        card("ord-1002").decline.performClick()
        until { activity.shown<ConfirmDialogFragment>() != null }
        activity.shown<ConfirmDialogFragment>()!!.run {
            assertEquals(app.getString(R.string.decline_order), texts().first())
            clickText(app.getString(R.string.yes))
        }
        assertEquals(app.getString(R.string.you_declined_the_order), autoDismissText())
        // Declining clears the driver and makes the order unassigned on the server.
        assertEquals("unassigned" to null, order("ord-1002").run { status to driver })
        // The declined order stays in the list and is now shown as unassigned.
        until { adapter.currentList.single { it.id == "ord-1002" }.status == OrderStatus.UNASSIGNED }
    }

    @Test
    fun tapWhileInvisibleOffersToTurnVisibilityOn() {
        val inThreeHours = LocalDateTime.now().plusHours(3)
        // Pickup is three hours ahead, which makes this copy a future order.
        addOrder("ord-1001", "ord-2001", "unassigned", null) { setTime("pickupBy", inThreeHours) }
        start(3, visible = false)
        // a future order can be claimed while invisible, and a tap on it asks nothing
        assertTrue(card("ord-2001").claimOrderLayout.isVisible)
        card("ord-2001").root.performClick()
        // Lets a second pass, so a dialog that was going to open would have shown by now.
        later(1000)
        assertNull(activity.shown<TurnOnVisibilityDialogFragment>())

        val current = card("ord-1001")
        // While the driver is invisible, the current order's card has no claim control.
        assertFalse(current.claimOrderLayout.isVisible)
        current.root.performClick()
        until { activity.shown<TurnOnVisibilityDialogFragment>() != null }
        activity.shown<TurnOnVisibilityDialogFragment>()!!.click(R.id.turnOn)
        // Turn on makes the driver visible on the server, after which the claim control appears on
        // the card.
        until { server.state.edit { drivers.getValue("driver1").visible } }
        until { card("ord-1001").claimOrderLayout.isVisible }
    }
}
