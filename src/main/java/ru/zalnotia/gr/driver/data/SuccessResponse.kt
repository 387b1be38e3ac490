/*
 * Generic API reply. isSuccess reports whether the code field is a number in 200..299.
 */
package ru.zalnotia.gr.driver.data

data class SuccessResponse(
    val code: String?,
    val message: String?,
    val details: String?,
    val error_code: String?
) {
    fun isSuccess(): Boolean {
        // For example, "204" gives true, while null, "abc" or "404" give false.
        return code?.toIntOrNull()?.let { it in 200..299 } ?: false
    }
}
