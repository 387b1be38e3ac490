/*
 * Carries an optional photo URL and its raw server status string.
 */
package ru.zalnotia.gr.driver.domain.entities

data class DriverPhoto(
    val url: String?,
    val status: String,
)
