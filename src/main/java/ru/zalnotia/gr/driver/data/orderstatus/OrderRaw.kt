/*
 * Describes the JSON shape of one delivery order as read with Gson. OrderRaw is the root, and each
 * nested data class mirrors one nested JSON object such as drop-off, flags, payments, pickup or
 * timestamps. A property takes the JSON key of the same name unless a SerializedName annotation
 * gives another key. The classes hold data only, and nullable types mark values the payload may
 * leave out or send as null.
 */
package ru.zalnotia.gr.driver.data.orderstatus

import com.google.gson.annotations.SerializedName
import ru.zalnotia.gr.driver.data.CurrencyUnit
import ru.zalnotia.gr.driver.data.DistanceUnit

/**
 * The key "dropoff" fills dropOff. When Gson builds this class it does not call the Kotlin
 * constructor, so the null default on orderDetails only applies to direct construction.
 */
data class OrderRaw(
    val apiStatus: String?,
    val distances: UnassignedRawOrder,
    @SerializedName("dropoff") val dropOff: UnassignedRawDropOff,
    val flags: UnassignedRawFlag,
    val id: String,
    val notes: Notes,
    val number: String,
    val payments: Payments,
    val photosCount: PhotosCount,
    val pickup: UnassignedRawPickup,
    val source: String,
    val distanceUnit: DistanceUnit,
    val currencyUnit: CurrencyUnit?,
    val recommended: Boolean?,
    val status: String,
    val timestamps: UnassignedRawPTimestamps,
    val orderDetails: List<OrderItemRaw>? = null,
    val signerName: String?,
    val markers: Markers?
) {
    data class UnassignedRawOrder(
        val distance: Double,
        val driverDistance: Double?
    )

    data class UnassignedRawDropOff(
        val address: String,
        val latitude: Double,
        val longitude: Double,
        val name: String,
        val phone: String
    )

    data class UnassignedRawFlag(
        val addTipEnabled: Boolean,
        val barcodeLoaded: BarcodeLoaded,
        val catering: Boolean,
        val contactlessDelivery: Boolean,
        val controlledSubstances: Boolean,
        val extra: Boolean,
        val extraOnUs: Boolean,
        val farCharge: Boolean,
        val photoLoaded: PhotoLoaded,
        val photoNeeded: PhotoNeeded,
        val signatureLoaded: Boolean,
        val wasReadyForPickup: Boolean
    )

    /**
     * dropOffNotes is read from the key "dropoffNotes" and is typed non-null, while pickup and
     * driver notes may be absent.
     */
    data class Notes(
        @SerializedName("dropoffNotes") val dropOffNotes: String,
        val pickupNotes: String?,
        val driverNotes: String?
    )

    /**
     * Every amount is a nullable Double, so a caller must handle each one being missing.
     */
    data class Payments(
        val paymentType: String?,
        val cash: Double?,
        val tip: Double?,
        val deliveryFee: Double?,
        val tax: Double?,
        val subtotal: Double?,
        val driverPay: Double?,
        val companyDeliveryFee: Double?,
        val total: Double?
    )

    /**
     * The key "atDropoff" is mapped onto atDropOff.
     */
    data class PhotosCount(
        @SerializedName("atDropoff") val atDropOff: Int,
        val atPickup: Int
    )

    data class UnassignedRawPickup(
        val address: String,
        val flags: UnassignedRawPickupFlags,
        val id: String,
        val latitude: Double,
        val longitude: Double,
        val name: String,
        val phone: String,
        val customSelectionForPickup: CustomSelectionForPickupRaw?
    )


    /**
     * Timestamps stay as nullable raw strings and are not parsed into time types here.
     */
    data class UnassignedRawPTimestamps(
        val createdAt: String?,
        val deliverBy: String?,
        val pickupBy: String?,
        val dropoffEta: String?,
        val finishedAt: String?,
        val lastAssignedAt: String?,
        val pickupCheckInAt: String?,
        val lastPickedUpAt: String?,
        val pickupEta: String?
    )

    data class OrderItemRaw(
        val id: String,
        val title: String,
        val imageUrl: String?,
        val description: String?,
        val quantity: Int?,
        val isChecked: Boolean
    )

    data class Markers(
        val readiness: String?
    )

    /**
     * These keys need no annotation because the property names already match the JSON spelling
     * atDropoff and atPickup.
     */
    data class PhotoNeeded(
        val atDropoff: String,
        val atPickup: String
    )

    data class PhotoLoaded(
        val atDropoff: Boolean,
        val atPickup: Boolean
    )

    data class BarcodeLoaded(
        @SerializedName("atDropoff") val atDropOff: Boolean,
        val atPickup: Boolean
    )

    data class CustomSelectionForPickupRaw(
        val title: String,
        val options: List<String>
    )

    data class UnassignedRawPickupFlags(
        val barcodeRequired: UnassignedRawBarcodeRequired,
        val controlledSubstancesPossible: Boolean,
        val customerSignatureRequired: Boolean?,
        val driverNotesEnabled: Boolean?,
        val signerNameEnabled: Boolean?,
        val returnCash: Boolean?
    )

    /**
     * With no SerializedName, the JSON keys must be exactly atDropOff and atPickUp, which is
     * spelled differently from the atPickup keys in the classes above.
     */
    data class UnassignedRawBarcodeRequired(
        val atDropOff: Boolean,
        val atPickUp: Boolean
    )

}
