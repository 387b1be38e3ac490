/*
 * An order's entry at a stop, with an open or visited status parsed from its string form.
 */
package ru.zalnotia.gr.driver.domain.entities

data class StopItem (
    val orderId: String,
    val order: Order,
    val orderNumber: String?,
    val status: Status
) {
    enum class Status (val stringType: String) {
        OPEN("OPEN"),
        VISITED("VISITED");

        companion object {
            /**
             * Only exact, case-sensitive OPEN or VISITED succeed, and anything else throws
             * IllegalArgumentException.
             */
            fun fromString(stringType: String): Status {
                for (status in values()) {
                    if (status.stringType == stringType) return status
                }
                throw IllegalArgumentException("StopItem.Status.fromString: Unknown stop status: $stringType")
            }
        }
    }
}
