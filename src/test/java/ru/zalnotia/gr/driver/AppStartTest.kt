/*
 * Starts the app through AppTest's launch() and checks the first screen: login when there is no
 * session, and the new-orders list when loggedIn() stored one first. The second test also matches
 * the list size against the server state and selects each bottom tab in turn.
 */
package ru.zalnotia.gr.driver

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zalnotia.gr.driver.testing.AppTest

class AppStartTest : AppTest() {

    @Test
    fun loggedOutStartShowsLogin() {
        val activity = launch().get()
        assertEquals(R.id.loginFragment, activity.destination())
    }

    @Test
    fun storedSessionStartShowsNewOrdersWithTheServersOrders() {
        // Must come before launch so the app finds the stored session at start.
        loggedIn()
        val activity = launch().get()
        assertEquals(R.id.newOrdersFragment, activity.destination())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // the assigned order and the unassigned ones the stand-in holds
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Counts unassigned orders plus those assigned to driver1, the orders this list is
        // expected to hold.
        val expected = server.state.edit { orders.values.count { it.status == "unassigned" || (it.status == "assigned" && it.driver == "driver1") } }
        assertEquals(expected, list.adapter!!.itemCount)
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        for (tab in listOf(R.id.stopsFragment, R.id.chatFragment, R.id.historyFragment, R.id.profileFragment)) {
            tabs.selectedItemId = tab
            idle()
            assertEquals(tab, activity.destination())
        }
        // Checks only that the saved PNG is larger than 1000 bytes.
        assertTrue(snapshot(activity.window.decorView, "app-start.png").length() > 1000)
    }
}
