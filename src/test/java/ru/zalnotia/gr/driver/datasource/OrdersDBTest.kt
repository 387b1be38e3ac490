/*
 * Builds the orders database and its DAO through AppModule on the Robolectric application and
 * checks one insert, update, read and delete cycle.
 */
package ru.zalnotia.gr.driver.datasource

import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zalnotia.gr.driver.datasource.local.orders.OrderLocalInfo
import ru.zalnotia.gr.driver.di.AppModule

@RunWith(RobolectricTestRunner::class)
class OrdersDBTest {

    @Test
    fun ordersDaoStoresReadsBackAndDeletes() = runBlocking {
        val module = AppModule()
        val dao = module.provideOrdersDao(module.provideOrdersDb(RuntimeEnvironment.getApplication()))

        dao.insertOrderInfo(OrderLocalInfo(orderId = "ord-1", notes = "Left at desk", dob = LocalDate.of(1990, 5, 17)))
        dao.setPickupBarcodeIsVerified("ord-1")
        // ord-2 was never inserted, yet it is read back below with this name, so setCustomerName
        // adds a row when none exists for the id.
        dao.setCustomerName("ord-2", "Dana")

        // first() takes the DAO flow's current list; rows are keyed by id so the test does not
        // depend on their order.
        val stored = dao.getOrdersInfo().first().associateBy { it.orderId }
        assertEquals("Left at desk", stored.getValue("ord-1").notes)
        assertEquals(LocalDate.of(1990, 5, 17), stored.getValue("ord-1").dob)
        assertTrue(stored.getValue("ord-1").pickupBarcodeVerified)
        assertEquals("Dana", stored.getValue("ord-2").customerName)

        dao.deleteOrderInfo(stored.getValue("ord-1"))
        assertEquals(listOf("ord-2"), dao.getOrdersInfo().first().map { it.orderId })
    }
}
