/*
 * Ties each order status to its API numeric and text codes, with reverse lookups from raw strings.
 */
package ru.zalnotia.gr.driver.domain.entities

enum class OrderApiStatus(val stringStatusCode: String, val stringCode: String) {
    SUBMITTED("40","SUBMITTED"),
    AT_PICKUP("51","AT_PICKUP"),
    READY_FOR_PICKUP("56","READY_FOR_PICKUP"),
    FOOD_NOT_READY("57","FOOD_NOT_READY"),
    RETURN_IN_PROGRESS("61", "RETURN_IN_PROGRESS"),
    TRANSIT_TO_PICKUP("11119","TRANSIT_TO_PICKUP"),
    TRANSIT_TO_DROPOFF("52","TRANSIT_TO_DROPOFF");

    companion object {
        /**
         * Exact match only: "52" gives TRANSIT_TO_DROPOFF, while "052" or null gives null.
         */
        fun fromStatusCode(stringStatus: String?): OrderApiStatus? {
            for (status in values()) {
                if (status.stringStatusCode == stringStatus) {
                    return status
                }
            }
            return null
        }
        fun fromStringCode(stringCode: String?): OrderApiStatus? {
            for (status in values()) {
                // The input is uppercased first, so "at_pickup" finds AT_PICKUP; a null input
                // matches nothing and returns null.
                if (status.stringCode == stringCode?.uppercase()) {
                    return status
                }
            }
            return null
        }
    }
}
