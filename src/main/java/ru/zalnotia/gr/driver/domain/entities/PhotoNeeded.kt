/*
 * Maps the photo requirement strings none, optional and required to enum values.
 */
package ru.zalnotia.gr.driver.domain.entities

enum class PhotoNeeded(val value: String) {
    NONE("none"),
    OPTIONAL("optional"),
    REQUIRED("required");

    companion object {
        /**
         * Never returns null: null or unmatched input, such as "Required", falls back to NONE.
         */
        fun fromString(string: String?): PhotoNeeded {
            PhotoNeeded.values().forEach { photoNeeded ->
                if (photoNeeded.value == string) {
                    return photoNeeded
                }
            }
            return NONE
        }
    }
}
