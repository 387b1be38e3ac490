/*
 * Fields of a password change request, where tenantId may be absent.
 */
package ru.zalnotia.gr.driver.domain.entities

data class ChangePasswordInfo(
    val login: String,
    val code: String,
    val password: String,
    val repeatPassword: String,
    val tenantId: String?,
)
