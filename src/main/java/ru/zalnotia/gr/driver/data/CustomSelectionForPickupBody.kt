package ru.zalnotia.gr.driver.data

/**
 * Single non-null string field; the selection cannot be sent empty-handed as null.
 */
data class CustomSelectionForPickupBody(
    val customSelectionForPickup: String
)
