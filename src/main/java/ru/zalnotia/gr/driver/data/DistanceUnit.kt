/*
 * Distance units, each with a wire id and a display abbreviation.
 */
package ru.zalnotia.gr.driver.data

enum class DistanceUnit(val id: String, val value: String) {
    MILE("MILE", "mi"),
    KILOMETRE("KILOMETRE", "km");

    companion object {
        val DEFAULT_UNIT: DistanceUnit = MILE
        /**
         * Exact id match only, so an unmatched id such as "KM" returns MILE.
         */
        fun fromString(id: String): DistanceUnit {
            entries.forEach {
                if (it.id == id) {
                    return it
                }
            }
            return DEFAULT_UNIT
        }
    }
}
