/*
 * Maps each delivery mode to a title string resource, an icon drawable and a matching string
 * value, with a lookup from that string back to the enum.
 */
package ru.zalnotia.gr.driver.ui.adapters

import ru.zalnotia.gr.driver.R

enum class DeliveryType(val title: Int, val image: Int, val stringValue: String) {
    WALKING(R.string.walking, R.drawable.ic_delivery_type_walking, "WALKING"),
    BICYCLE(R.string.bicycle,R.drawable.ic_delivery_type_bicycle,"BICYCLE"),
    /**
     * SCOOTER matches "MOTORCYCLE", not its own name, so fromString("SCOOTER") returns null.
     */
    SCOOTER(R.string.scooter,R.drawable.ic_delivery_type_scooter,"MOTORCYCLE"),
    CAR(R.string.car,R.drawable.ic_delivery_type_car,"CAR");

    companion object {
        /**
         * Linear scan over all values; null or unknown input returns null.
         */
        fun fromString(stringValue: String?): DeliveryType? {
            for (type in values()) {
                if (type.stringValue == stringValue) {
                    return type
                }
            }
            return null
        }
    }
}
