/*
 * Builds one order from OrderStatusResponse JSON through toOrdersHolder, with its photo and
 * signature flags as parameters, and runs the pickup and drop-off action use cases over it with
 * real settings and sorting. Each action list is reduced to class names marked ! when required and
 * + when done, so a single list of strings asserts both the content and the order.
 */
package ru.zalnotia.gr.driver.domain.usecases

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zalnotia.gr.driver.App
import ru.zalnotia.gr.driver.data.orderstatus.OrderStatusResponse
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.managers.ConnectivityManager
import ru.zalnotia.gr.driver.utils.toOrdersHolder

/** The pickup and drop-off action lists for an order that needs a photo, a barcode and a signature, without the app's screens. */
@RunWith(RobolectricTestRunner::class)
class ActionListsTest {

    /**
     * The pickup flags require a barcode at both ends and a customer signature, and photoNeeded is
     * required at both ends; photoLoaded sets both ends together.
     */
    private fun order(photoLoaded: Boolean, signatureLoaded: Boolean): Order = Gson().fromJson("""{"currentOrders": [
        {"id": "ord-7", "number": "1007", "status": "accepted", "apiStatus": "TRANSIT_TO_DROPOFF", "source": "web",
         "distanceUnit": "MILE", "currencyUnit": "USD", "recommended": false, "signerName": null, "markers": {"readiness": null},
         "distances": {"distance": 3.5, "driverDistance": 1.2},
         "dropoff": {"address": "12 Elm St", "latitude": 45.51, "longitude": -122.66, "name": "Dana", "phone": "+15035550199"},
         "flags": {"addTipEnabled": false, "barcodeLoaded": {"atPickup": false, "atDropoff": false}, "catering": false,
           "contactlessDelivery": false, "controlledSubstances": false, "extra": false, "extraOnUs": false, "farCharge": false,
           "photoLoaded": {"atPickup": $photoLoaded, "atDropoff": $photoLoaded}, "photoNeeded": {"atPickup": "required", "atDropoff": "required"},
           "signatureLoaded": $signatureLoaded, "wasReadyForPickup": true},
         "notes": {"dropoffNotes": null, "pickupNotes": null, "driverNotes": null},
         "payments": {"paymentType": "CASH", "cash": 20.5, "tip": 3.0, "deliveryFee": 4.0, "tax": 1.0, "subtotal": 16.0,
           "driverPay": 6.5, "companyDeliveryFee": 1.0, "total": 24.0},
         "photosCount": {"atPickup": 0, "atDropoff": 0},
         "pickup": {"address": "418 SW Alder St", "id": "rest-1", "latitude": 45.52, "longitude": -122.67, "name": "Golden Wok",
           "phone": "+15035550110", "customSelectionForPickup": null,
           "flags": {"barcodeRequired": {"atDropOff": true, "atPickUp": true}, "controlledSubstancesPossible": false,
             "customerSignatureRequired": true, "driverNotesEnabled": true, "signerNameEnabled": false, "returnCash": null}},
         "timestamps": {"pickupBy": "2026-12-17T10:00:00Z", "deliverBy": "2026-12-17T10:30:00Z", "finishedAt": null, "pickupEta": null},
         "orderDetails": []}], "unassignedOrders": [], "route": {"stops": []}}""", OrderStatusResponse::class.java).toOrdersHolder().orders.single()

    /**
     * Settings come from a RemoteDataSource built on the test application's user repository and a
     * ConnectivityManager for it.
     */
    private val users = (RuntimeEnvironment.getApplication() as App).userInfoRepository
    private val settings = GetSettingsUseCase(RemoteDataSource(users, ConnectivityManager(RuntimeEnvironment.getApplication())), users)
    /**
     * A default UploadInProgress, shared by every call in the test.
     */
    private val idle = OrderActionsUseCase.UploadInProgress()

    /**
     * A required, finished photo action becomes "UploadPictureAction!+"; an optional pending note
     * stays plain "AddNotesAction".
     */
    private fun List<Action>.shape() = map { "${it::class.simpleName}${if (it.isRequired) "!" else ""}${if (it.isDone) "+" else ""}" }

    @Test
    fun requiredActionsComeFirstDoneBeforePendingAndOptionalLast() {
        // Each use case gets its own SortActionsUseCase, and both read the same settings.
        val pickup = GetPickupActionsUseCase(SortActionsUseCase(), settings)
        val dropoff = GetDropoffActionsUseCase(SortActionsUseCase(), settings)

        val fresh = order(photoLoaded = false, signatureLoaded = false)
        // Pickup has no SignatureAction; the customer signature appears only in the drop-off list.
        assertEquals(listOf("UploadPictureAction!", "BarcodeAction!", "AddNotesAction"), runBlocking { pickup(fresh, idle) }.shape())
        assertEquals(listOf("UploadPictureAction!", "BarcodeAction!", "SignatureAction!", "AddNotesAction"), dropoff(fresh, idle, false).shape())

        // photo and signature on the server: done required first, the barcode still pending
        val half = order(photoLoaded = true, signatureLoaded = true)
        // Compared with the fresh list, the signature moves from third to second and the barcode
        // from second to third, while the notes stay last.
        assertEquals(listOf("UploadPictureAction!+", "SignatureAction!+", "BarcodeAction!", "AddNotesAction"), dropoff(half, idle, false).shape())
    }
}
