/*
 * Holds a driver's profile and turns the raw photo status string from the server into a
 * DriverPhotoStatus.
 */
package ru.zalnotia.gr.driver.domain.entities

import ru.zalnotia.gr.driver.ui.adapters.DeliveryType

data class DriverInfo(
    val firstName: String?,
    val lastName: String?,
    val userName: String,
    val rating: Double?,
    val photo: DriverPhoto?,
    val deliveryType: DeliveryType?,
    val links: List<CustomButtonLink>?
) {
    val photoStatus: DriverPhotoStatus
        get() = when (photo?.status) {
            "APPROVED" -> DriverPhotoStatus.APPROVED
            "BEING_REVIEWED" -> DriverPhotoStatus.IN_REVIEW
            "REJECTED" -> DriverPhotoStatus.REJECTED
            // A missing photo gives NO_PHOTO, and any other unmatched string gives ERROR; matching
            // is case-sensitive, so "approved" gives ERROR.
            null -> DriverPhotoStatus.NO_PHOTO
            else -> DriverPhotoStatus.ERROR
        }
}
