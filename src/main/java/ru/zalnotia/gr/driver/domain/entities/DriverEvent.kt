/*
 * Describes an event tied to an order, with a type parsed from its string name and an optional
 * customer name and expiration date.
 */
package ru.zalnotia.gr.driver.domain.entities

import java.time.LocalDate

data class DriverEvent(
    val eventType: Type,
    val orderId: String,
    val customerName: String?,
    val expirationDate: LocalDate?,
) {
    enum class Type(
        val stringValue: String,
    ) {
        DRIVER_SCANNED_CUSTOMER_ID(stringValue = "DRIVER_SCANNED_CUSTOMER_ID"),
        BARCODE_VERIFIED(stringValue = "BARCODE_VERIFIED"),
        DROP_OFF_BARCODE_VERIFIED(stringValue = "DROP_OFF_BARCODE_VERIFIED"),
        ;

        companion object {
            fun fromString(stringValue: String): Type? {
                // Returns null rather than a default for an unknown or differently cased string,
                // so callers must handle unrecognized event types.
                return entries.find { it.stringValue == stringValue }
            }
        }
    }
}
