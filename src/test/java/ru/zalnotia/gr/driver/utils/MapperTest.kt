/*
 * Parses one server order in JSON with Gson into an OrderStatusResponse, maps it through
 * toOrdersHolder, and checks that nested sections of the payload (pickup, dropoff, flags, notes,
 * payments, counts, timestamps) land on the domain order's flat fields. Timestamps are compared
 * after conversion to the device's zone, so the test does not depend on where it runs.
 */
package ru.zalnotia.gr.driver.utils

import com.google.gson.Gson
import java.time.LocalDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.zalnotia.gr.driver.data.orderstatus.OrderStatusResponse
import ru.zalnotia.gr.driver.domain.entities.BarcodeRequired
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.PhotoNeeded

class MapperTest {

    /**
     * Field values differ across sections, so a field mapped from the wrong section shows up as a
     * mismatch, for example the pickup and dropoff phones.
     */
    private val orderJson = """
        {"id": "ord-7", "number": "1007", "status": "accepted", "apiStatus": "TRANSIT_TO_DROPOFF", "source": "web",
         "distanceUnit": "MILE", "currencyUnit": "EURO", "recommended": true, "signerName": null, "markers": {"readiness": null},
         "distances": {"distance": 3.5, "driverDistance": 1.2},
         "dropoff": {"address": "12 Elm St", "latitude": 45.51, "longitude": -122.66, "name": "Dana", "phone": "+15035550199"},
         "flags": {"addTipEnabled": true, "barcodeLoaded": {"atPickup": true, "atDropoff": false}, "catering": false,
           "contactlessDelivery": true, "controlledSubstances": true, "extra": false, "extraOnUs": false, "farCharge": true,
           "photoLoaded": {"atPickup": false, "atDropoff": true}, "photoNeeded": {"atPickup": "required", "atDropoff": "optional"},
           "signatureLoaded": false, "wasReadyForPickup": true},
         "notes": {"dropoffNotes": "Ring twice", "pickupNotes": "Ask for bag 7", "driverNotes": "Left at desk"},
         "payments": {"paymentType": "CASH", "cash": 20.5, "tip": 3.0, "deliveryFee": 4.0, "tax": 1.0, "subtotal": 16.0,
           "driverPay": 6.5, "companyDeliveryFee": 1.0, "total": 24.0},
         "photosCount": {"atPickup": 1, "atDropoff": 2},
         "pickup": {"address": "418 SW Alder St", "id": "rest-1", "latitude": 45.52, "longitude": -122.67, "name": "Golden Wok",
           "phone": "+15035550110", "customSelectionForPickup": {"title": "Bag", "options": ["Red", "Blue"]},
           "flags": {"barcodeRequired": {"atDropOff": false, "atPickUp": true}, "controlledSubstancesPossible": false,
             "customerSignatureRequired": true, "driverNotesEnabled": true, "signerNameEnabled": false, "returnCash": null}},
         "timestamps": {"pickupBy": "2026-12-17T10:00:00Z", "deliverBy": "2026-12-17T10:30:00Z", "finishedAt": null,
           "pickupEta": "2026-12-17T09:55:00Z"},
         "orderDetails": [{"id": "i1", "title": "Noodles", "imageUrl": null, "description": "Large", "quantity": 2, "isChecked": false}]}
    """

    @Test
    fun serverOrderMapsToOrderFields() {
        // The order sits alone in currentOrders with no unassigned orders and an empty route, so
        // single() finds exactly this order.
        val response = Gson().fromJson(
            """{"currentOrders": [$orderJson], "unassignedOrders": [], "route": {"stops": []}}""",
            OrderStatusResponse::class.java
        )
        val order = response.toOrdersHolder().orders.single()

        assertEquals("1007", order.number)
        assertEquals(OrderStatus.ACCEPTED, order.status)
        assertEquals(OrderApiStatus.TRANSIT_TO_DROPOFF, order.apiStatus)
        assertEquals("Golden Wok", order.restaurant.name)
        // The pickup options keep their JSON order, Red then Blue.
        assertEquals(listOf("Red", "Blue"), order.restaurant.customSelectionForPickup?.options)
        assertEquals("Dana", order.customerName)
        assertEquals("+15035550199", order.customerPhone)
        assertEquals("Ring twice", order.notes)
        assertEquals("Ask for bag 7", order.pickupNotes)
        assertEquals("Left at desk", order.driverNotes)
        // A zero delta works because 6.5 and 16.0 are exact in binary floating point.
        assertEquals(6.5, order.driverPay!!, 0.0)
        assertEquals(16.0, order.subtotal!!, 0.0)
        // Of the two controlled-substance flags in the JSON, only the order-level
        // controlledSubstances is true.
        assertEquals(true, order.liquor)
        assertEquals(true, order.customerSignatureRequired)
        // PICK_UP follows from pickup.flags.barcodeRequired having atPickUp true and atDropOff
        // false; those keys are spelled atPickUp/atDropOff, unlike the order flags' atPickup.
        assertEquals(BarcodeRequired.PICK_UP, order.barcodeRequired)
        assertEquals(true, order.pickupBarcodeLoaded)
        // The string "required" at pickup maps to PhotoNeeded.REQUIRED.
        assertEquals(PhotoNeeded.REQUIRED, order.photoNeededAt?.atPickUp)
        assertEquals(2, order.photosCountAt?.atDropOff)
        // The total photo count sums both sides: 1 at pickup plus 2 at dropoff gives 3.
        assertEquals(3, order.photosCount)
        assertEquals(2, order.orderItems?.single()?.quantity)
        // the order's date is its pick-up time, the completion its delivery time, both in this device's zone
        assertEquals(local("2026-12-17T10:00:00"), order.dateAsDate)
        assertEquals(local("2026-12-17T10:30:00"), order.completeDateAsDate)
        // finishedAt is null in the JSON, so finishDate stays null.
        assertNull(order.finishDate)
    }

    /**
     * Reads a zone-less timestamp as UTC and shifts it to the device zone, e.g. 10:00 UTC becomes
     * 11:00 at UTC+1.
     */
    private fun local(utc: String): LocalDateTime =
        LocalDateTime.parse(utc).atOffset(ZoneOffset.UTC).atZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDateTime()
}
