/*
 * Supported currencies, each with a wire id and a display symbol or code.
 */
package ru.zalnotia.gr.driver.data

enum class CurrencyUnit(val id: String, val value: String) {
    US_DOLLAR("US_DOLLAR", "$"),
    CANADIAN_DOLLAR("CANADIAN_DOLLAR", "CAD"),
    EURO("EURO", "€"),
    JAPANESE_YEN("JAPANESE_YEN", "¥"),
    BRITISH_POUND("BRITISH_POUND", "£");

    companion object {
        val DEFAULT_UNIT: CurrencyUnit = US_DOLLAR
        /**
         * Scans entries for an exact, case-sensitive id match, so an unknown id such as "usd"
         * falls back to US_DOLLAR instead of failing.
         */
        fun fromString(id: String): CurrencyUnit {
            entries.forEach {
                if (it.id == id) {
                    return it
                }
            }
            return DEFAULT_UNIT
        }
    }
}
