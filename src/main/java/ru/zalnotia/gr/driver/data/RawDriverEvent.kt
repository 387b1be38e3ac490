/*
 * Pairs required event type and order id with nullable scanned name and expiration.
 */
package ru.zalnotia.gr.driver.data

data class RawDriverEvent(
    val type: String,
    val orderId: String,
    val scannedName: String?,
    val expirationDate: String?,
)
