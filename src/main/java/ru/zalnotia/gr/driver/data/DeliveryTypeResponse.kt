/*
 * Response giving the vehicle type for delivery, which may be null.
 */
package ru.zalnotia.gr.driver.data

data class DeliveryTypeResponse(
    val vehicleType: String?
)
