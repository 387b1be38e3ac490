/*
 * Maps lower-case payment type strings to enum values, including an explicit UNKNOWN entry.
 */
package ru.zalnotia.gr.driver.domain.entities

enum class PaymentType(val stringType: String) {
    CASH("cash"),
    ORDER_PAID_TIPS_CASH("order_paid_tips_cash"),
    ORDER_PAID_TIPS_PAID("order_paid_tips_paid"),
    ORDER_PAID_TIPS_CC_CLIP("order_paid_tips_cc_clip"),
    ORDER_PAID_TIPS_EXTRA_ORDER("order_paid_tips_extra_order"),
    PHOTO("photo"),
    EXTRA("extra"),
    /**
     * UNKNOWN is an ordinary entry that only the string "unknown" matches; fromString returns null
     * for other strings and does not fall back to it.
     */
    UNKNOWN("unknown");

    companion object {
        fun fromString(stringType: String): PaymentType? {
            PaymentType.values().forEach { orderStatus ->
                if (orderStatus.stringType == stringType) {
                    return orderStatus
                }
            }
            return null
        }
    }
}
