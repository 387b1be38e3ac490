/*
 * Optional update fields that all default to null, so any of them can be left out when
 * constructing.
 */
package ru.zalnotia.gr.driver.domain.entities

data class OrderUpdateInfo(
    val signerName: String? = null,
    val driverNotes: String? = null,
    val pickupBarcode: String? = null,
    val dropoffBarcode: String? = null,
)
