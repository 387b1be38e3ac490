package ru.zalnotia.gr.driver.data

/**
 * Single string field; null clears the selection (Gson leaves it out of the body).
 */
data class CustomSelectionForPickupBody(
    val customSelectionForPickup: String?
)
