/*
 * Value holder pairing a server name and URL with an optional tenant id.
 */
package ru.zalnotia.gr.driver.domain.entities

data class ServerInfoItem(
    val name: String,
    val url: String,
    val tenantId: String?,
)
