/*
 * Drives the stops screen of MainActivity end to end against a test server state. openStops logs
 * in, grants location, switches the bottom navigation to the stops tab and keeps the fragment's
 * RecyclerView, which the helpers then read through the adapter's current list. Each test edits
 * server.state before opening the screen to shape the route. It then clicks views or Compose nodes
 * and checks the resulting destination, dialogs, started intents and the requests the server
 * recorded.
 */
package ru.zalnotia.gr.driver.ui.stops

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemStopBinding
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.clickText
import ru.zalnotia.gr.driver.testing.composeClick
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.startedIntents
import ru.zalnotia.gr.driver.testing.texts
import ru.zalnotia.gr.driver.testing.row
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.testing.visible
import ru.zalnotia.gr.driver.ui.adapters.StopsAdapter
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.NavigateBottomSheetDialog
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity

class StopsJobsTest : AppTest() {
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView
    private val adapter get() = list.adapter as StopsAdapter
    /**
     * Only StopTitle items are kept, so section headers and per-order rows are skipped; a stop's
     * ids are the order ids of its stopItems.
     */
    private fun stops() = adapter.currentList.filterIsInstance<StopsAdapter.Item.StopTitle>().map { it.stop }
    private fun Stop.ids() = stopItems.map { it.orderId }
    /**
     * geoIntent appends startedIntents() here on every call, so an intent started before a later
     * lookup can still be matched.
     */
    private val started = mutableListOf<Intent>()

    /**
     * count is how many stop titles to wait for; 0 skips that wait, for a load that fails or
     * yields an empty route.
     */
    private fun openStops(count: Int = 6) {
        loggedIn()
        grantLocation()
        visible()
        activity = launch().get()
        // Setting the selected item switches tabs as a tap would; the wait for stopsFragment must
        // come before the cast below, which fails while another fragment is current.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.stopsFragment
        until { activity.destination() == R.id.stopsFragment }
        list = (activity.currentFragment() as StopsFragment).requireView().findViewById(R.id.recyclerView)
        if (count > 0) until { stops().size == count }
    }

    /**
     * Takes the adapter position of the first item matching the predicate and gets the row view at
     * that position.
     */
    private fun holderOf(item: (StopsAdapter.Item) -> Boolean): View = list.row(adapter.currentList.indexOfFirst(item))

    /**
     * Type and order id are both needed, because every order id here appears in one pickup title
     * and one dropoff title.
     */
    private fun titleOf(type: Stop.Type, orderId: String) =
        ItemStopBinding.bind(holderOf { it is StopsAdapter.Item.StopTitle && it.stop.type == type && orderId in it.stop.ids() })

    private fun navigateSheet(): View {
        until { activity.shown<NavigateBottomSheetDialog>() != null }
        // The sheet's buttons live in Compose, so they are reached through composeClick on the
        // hosted ComposeView; the view is returned only once the Direction node is found.
        return activity.shown<NavigateBottomSheetDialog>()!!.requireView().findViewById<ComposeView>(R.id.compose_view)
            .also { view -> until { view.composeClick(app.getString(R.string.direction)) != null } }
    }

    /**
     * Rebuilds the geo URI expected for one side ("pickup" or "dropoff") of an order from the
     * server's stored place; %f gives six decimals, so latitude 45.52 becomes "45.520000", and
     * Locale.ENGLISH keeps the dot as decimal separator so the string comparison holds.
     */
    private fun geoIntent(id: String, side: String): Intent? {
        started += startedIntents()
        val place = server.state.edit { orders.getValue(id).obj(side) }
        val uri = String.format(java.util.Locale.ENGLISH, "geo:%f,%f?q=%s", place["latitude"].asDouble, place["longitude"].asDouble, Uri.encode(place["address"].asString))
        return started.firstOrNull { it.action == Intent.ACTION_VIEW && it.data.toString() == uri }
    }

    /**
     * Both the endpoint and this order's id must appear in one recorded request path.
     */
    private fun inTransitSent(id: String) = server.state.edit { requests.any { "order/in-transit" in it.path && "orderId=$id" in it.path } }

    @Test
    fun routeWithCurrentAndUpcomingStopsFiltersAndOrders() {
        openStops()
        // Expected route order: pick up ord-1004 and ord-1003, drop both, then the later ord-1005
        // pickup and dropoff, one order per title.
        assertEquals(listOf("ord-1004", "ord-1003", "ord-1004", "ord-1003", "ord-1005", "ord-1005"), stops().map { it.ids().single() })
        assertEquals(listOf(Stop.Type.PICKUP, Stop.Type.PICKUP, Stop.Type.DROPOFF, Stop.Type.DROPOFF, Stop.Type.PICKUP, Stop.Type.DROPOFF), stops().map { it.type })
        assertEquals("Golden Wok", stops().single { it.isCurrent }.name)
        // Exactly one stop is current, and the list carries the current-stop header before the
        // upcoming header.
        assertEquals(listOf(R.string.current_stop, R.string.upcoming), adapter.currentList.filterIsInstance<StopsAdapter.Item.SeparateTitle>().map { it.title })
        until { app.getString(R.string.current_stop) in list.texts() }

        val fragment = activity.currentFragment()!!.requireView()
        // Future leaves only ord-1005's two stops, today drops them and keeps stops dated today,
        // and all restores the six.
        fragment.findViewById<View>(R.id.futureFilter).performClick()
        until { stops().size == 2 }
        assertTrue(stops().all { it.ids() == listOf("ord-1005") })
        fragment.findViewById<View>(R.id.todayFilter).performClick()
        until { stops().none { "ord-1005" in it.ids() } }
        assertTrue(stops().all { it.dateTime.toLocalDate() == LocalDate.now() })
        fragment.findViewById<View>(R.id.allFilter).performClick()
        until { stops().size == 6 }

        // A tap on the order row, not the stop title, opens the order screen with that order's id
        // as argument.
        holderOf { it is StopsAdapter.Item.StopUIItem && it.item.orderId == "ord-1003" }.performClick()
        until { activity.destination() == R.id.orderFragment }
        assertEquals("ord-1003", activity.currentFragment()!!.requireArguments().getString("orderId"))
    }

    @Test
    fun navigateStartSendsInTransitAndDirectionsOnlyOpensTheNavigation() {
        // ord-1004 was just picked up: its drop-off can be started
        server.state.edit { orders.getValue("ord-1004").apiStatus = "AT_PICKUP" }
        openStops()
        titleOf(Stop.Type.DROPOFF, "ord-1004").commonNavigate.performClick()
        // Start both reports in-transit for ord-1004 and opens its dropoff geo intent, after which
        // the server holds TRANSIT_TO_DROPOFF.
        navigateSheet().composeClick(app.getString(R.string.start))!!()
        until { inTransitSent("ord-1004") && geoIntent("ord-1004", "dropoff") != null }
        assertEquals("TRANSIT_TO_DROPOFF", server.state.edit { orders.getValue("ord-1004").apiStatus })

        // on the way to Golden Wok already: only Directions is offered
        titleOf(Stop.Type.PICKUP, "ord-1003").commonNavigate.performClick()
        val sheet = navigateSheet()
        // A null composeClick means the sheet has no Start node; Direction then opens pickup
        // navigation and sends no in-transit request.
        assertNull(sheet.composeClick(app.getString(R.string.start)))
        sheet.composeClick(app.getString(R.string.direction))!!()
        until { geoIntent("ord-1003", "pickup") != null }
        assertTrue(!inTransitSent("ord-1003"))
    }

    @Test
    fun scheduledStopAsksFirstAndLongPressCopiesTheAddress() {
        openStops()
        // For ord-1005 Navigate first shows a confirmation instead of the sheet; the sheet appears
        // only after Yes.
        titleOf(Stop.Type.PICKUP, "ord-1005").commonNavigate.performClick()
        until { activity.shown<ConfirmDialogFragment>() != null }
        assertNull(activity.shown<NavigateBottomSheetDialog>())
        activity.shown<ConfirmDialogFragment>()!!.run {
            assertEquals(app.getString(R.string.scheduled_order_confirmation), texts().first())
            clickText(app.getString(R.string.yes))
        }
        navigateSheet()

        // A long press on the address copies the full street address to the clipboard and shows a
        // confirmation text in the window.
        titleOf(Stop.Type.DROPOFF, "ord-1003").stopAddress.performLongClick()
        val address = "735 SE Salmon St, Portland, OR 97214"
        until { app.getString(R.string.address_copied_to_clipboard) in activity.window.decorView.texts() }
        assertEquals(address, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun errorTryAgainAndAnEmptyRouteLeadToTheNewOrders() {
        // Completing driver1's accepted and picked-up orders empties the route, and the first
        // orders/state call answers 500, so the screen opens on the error layout and openStops
        // waits for no stops.
        server.state.edit { orders.values.filter { it.driver == "driver1" && it.status in setOf("accepted", "picked_up") }.forEach { it.status = "completed" } }
        server.state.failNext("orders/state", code = 500)
        openStops(count = 0)
        val screen = activity.currentFragment()!!.requireView()
        val error = screen.findViewById<View>(R.id.errorLayout)
        until { error.isShown }
        error.findViewById<View>(R.id.details).performClick()
        until { activity.shown<InfoDialogFragment>() != null }
        activity.shown<InfoDialogFragment>()!!.run {
            assertEquals(app.getString(R.string.error_details), texts().first())
            click(R.id.ok)
        }
        // The retried load succeeds with no stops, so the error layout gives way to the empty
        // layout, whose link leads to new orders.
        error.findViewById<View>(R.id.tryAgain).performClick()
        until { !error.isShown && screen.findViewById<View>(R.id.noStopsLayout).isShown }
        screen.findViewById<View>(R.id.pleaseTapOnNewOrders).performClick()
        until { activity.destination() == R.id.newOrdersFragment }
    }
}
