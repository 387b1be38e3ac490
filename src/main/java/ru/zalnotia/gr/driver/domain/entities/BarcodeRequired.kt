/*
 * Maps the barcode requirement strings to enum constants, with NONE meaning no barcode is
 * required.
 */
package ru.zalnotia.gr.driver.domain.entities

enum class BarcodeRequired(
    val required: String?,
) {
    NONE(required = null),
    PICK_UP(required = "pick-up"),
    DROP_OFF(required = "drop-off"),
    PICKUP_AND_DROPOFF(required = "pick-up-and-drop-off");


    companion object {
        fun fromString(string: String?): BarcodeRequired {
            // Null matches NONE directly, and an unknown string also falls back to NONE, e.g.
            // "drop-off" gives DROP_OFF and "dropoff" gives NONE.
            return entries.find { it.required == string } ?: NONE
        }
    }
}
