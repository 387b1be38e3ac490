/*
 * Tests the map of new orders opened from the new-orders list: its markers, the bottom sheet that
 * opens on a drop-off marker, and claiming, declining and navigating from there. openMap sets up a
 * visible driver with a stored location, launches, taps "show on map", and then keeps the
 * activity, the map fragment's root view and its GoogleMap in fields. Markers are told apart by
 * their tags: NewMapViewModel's Dropoff or Pickup, or no tag for the driver. openSheet must run
 * after openMap, because it uses the map and screen fields that openMap sets.
 */
package ru.zalnotia.gr.driver.ui.newmap

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.clickText
import ru.zalnotia.gr.driver.testing.drawFrame
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.slide
import ru.zalnotia.gr.driver.testing.texts
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.testing.visible
import ru.zalnotia.gr.driver.ui.dialogs.AutoDismissFullScreenDialog
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity

class NewMapJobsTest : AppTest() {
    private lateinit var activity: MainActivity
    private lateinit var map: GoogleMap
    private lateinit var screen: View
    /**
     * Looked up again on each access, inside the map fragment's view.
     */
    private val sheet get() = screen.findViewById<View>(R.id.bottomSheet)
    /** The sheet's place: 0 hidden, 1 shown. */
    private val motion get() = screen as MotionLayout
    /**
     * Reads the server-side order inside edit, so its status and driver are current.
     */
    private fun order(id: String) = server.state.edit { orders.getValue(id) }
    /**
     * Finds the drop-off marker whose tag refers to the given order, or null when there is none.
     */
    private fun dropoff(id: String) = map.markers.firstOrNull { (it.tag as? NewMapViewModel.Dropoff)?.order?.id == id }
    /**
     * Builds a LatLng from the "latitude" and "longitude" of the order's "pickup" or "dropoff"
     * object.
     */
    private fun place(id: String, side: String) = order(id).obj(side).let { LatLng(it["latitude"].asDouble, it["longitude"].asDouble) }

    /** From the new orders' "show on map". */
    private fun openMap() {
        loggedIn()
        grantLocation()
        visible()
        // The location is stored before launch; the first test expects an untagged marker at
        // exactly this point.
        runBlocking { users.saveLocation(LatLng(45.5231, -122.6765)) }
        activity = launch().get()
        // The list shows two orders, while the map also marks drop-offs for the driver's accepted
        // orders.
        until { (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) == 2 }
        activity.findViewById<View>(R.id.showOnMap).performClick()
        until { activity.destination() == R.id.newMapFragment }
        // Taken after navigation, so the view belongs to the map fragment.
        screen = activity.currentFragment()!!.requireView()
        map = screen.findViewById<MapView>(R.id.map).googleMap
    }

    private fun openSheet(id: String) {
        map.clickMarker(dropoff(id)!!)
        // The sheet counts as open once it shows the order's drop-off address, one route line is
        // drawn, and the motion has reached progress 1. drawFrame advances the animation on every
        // poll.
        until { order(id).obj("dropoff")["address"].asString in sheet.texts() && map.polylines.size == 1 && motion.apply { drawFrame() }.progress == 1f }
    }

    @Test
    fun markersSheetAndClaimFromTheSheet() {
        openMap()
        // the driver and a drop-off per order; no restaurant has only accepted orders yet, so no pickup marker
        until { map.markers.size == 5 }
        assertTrue(map.markers.any { it.tag == null && it.position == LatLng(45.5231, -122.6765) })
        assertEquals(setOf("ord-1002", "ord-1003", "ord-1004", "ord-1005"),
            map.markers.mapNotNull { (it.tag as? NewMapViewModel.Dropoff)?.order?.id }.toSet())
        // Drop-off markers sit at the order's own drop-off coordinates.
        assertEquals(place("ord-1002", "dropoff"), dropoff("ord-1002")!!.position)

        openSheet("ord-1002")
        val texts = sheet.texts()
        assertTrue("Priya Shah" in texts)
        // The amounts are matched by their endings only, so any prefix before the number is
        // ignored.
        assertTrue(texts.any { it.endsWith("32.24") } && texts.any { it.endsWith("6.50") })
        assertTrue(screen.findViewById<View>(R.id.time1).run { isShown })
        // The route is a single two-point line from the order's pickup to its drop-off.
        assertEquals(listOf(place("ord-1002", "pickup"), place("ord-1002", "dropoff")), map.polylines.single().points)
        until { map.camera?.bounds != null }

        sheet.findViewById<View>(R.id.claimOrder).slide()
        until { activity.shown<AutoDismissFullScreenDialog>() != null }
        assertEquals(listOf(app.getString(R.string.you_accepted_the_order)), activity.shown<AutoDismissFullScreenDialog>()!!.texts())
        assertEquals("accepted", order("ord-1002").status)
        // After a claim, the route line of the open sheet is removed.
        until { map.polylines.isEmpty() }

        // all of Golden Wok's orders are accepted now: its pickup marker and its info window
        until { map.markers.any { it.tag is NewMapViewModel.Pickup } }
        // single requires exactly one pickup marker at this point.
        map.clickMarker(map.markers.single { it.tag is NewMapViewModel.Pickup })
        // The info window lists the pickup's name, address and phone, in that order.
        assertEquals(listOf("Golden Wok", "418 SW Alder St, Portland, OR 97204", "+15035550110"), map.infoWindow!!.texts())
        screen.findViewById<View>(R.id.back).performClick()
        until { activity.destination() == R.id.newOrdersFragment }
    }

    @Test
    fun declineFromTheSheetTapOnTheMapClosesItAndActiveOrdersOpen() {
        openMap()
        until { dropoff("ord-1002") != null }
        openSheet("ord-1002")
        // A tap on an empty point of the map closes the sheet: the route goes away and the motion
        // returns to 0.
        map.clickMap(LatLng(45.52, -122.68))
        until { map.polylines.isEmpty() && motion.apply { drawFrame() }.progress == 0f }

        openSheet("ord-1002")
        sheet.findViewById<View>(R.id.decline).performClick()
        until { activity.shown<ConfirmDialogFragment>() != null }
        activity.shown<ConfirmDialogFragment>()!!.clickText(app.getString(R.string.yes))
        until { activity.shown<AutoDismissFullScreenDialog>() != null }
        assertEquals(listOf(app.getString(R.string.you_declined_the_order)), activity.shown<AutoDismissFullScreenDialog>()!!.texts())
        assertEquals("unassigned", order("ord-1002").status)
        // Once unassigned, the order loses its drop-off marker, just as the unassigned ord-1001
        // never had one.
        until { dropoff("ord-1002") == null }

        // an accepted order's drop-off opens the order itself
        map.clickMarker(dropoff("ord-1003")!!)
        until { activity.destination() == R.id.orderFragment }
        // The order screen receives the tapped order's id as its "orderId" argument.
        assertEquals("ord-1003", activity.currentFragment()!!.requireArguments().getString("orderId"))
    }
}
