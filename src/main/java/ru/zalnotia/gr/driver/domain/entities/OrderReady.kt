/*
 * Maps the readiness strings READY and NOT_READY to enum values.
 */
package ru.zalnotia.gr.driver.domain.entities

enum class OrderReady(val stringValue: String) {
    READY("READY"),
    NOT_READY("NOT_READY");

    companion object {
        /**
         * Scans the entries in order; a null string or any string that doesn't match exactly, case
         * included, returns null.
         */
        fun fromString(string: String?): OrderReady? {
            OrderReady.values().forEach { orderStatus ->
                if (orderStatus.stringValue == string) {
                    return orderStatus
                }
            }
            return null
        }
    }
}
