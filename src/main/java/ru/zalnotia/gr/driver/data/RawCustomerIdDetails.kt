/*
 * Keeps customer birth date, name and document expiry as nullable, unparsed strings.
 */
package ru.zalnotia.gr.driver.data

data class RawCustomerIdDetails(
    val customerDateOfBirth: String?,
    val customerName: String?,
    val documentExpirationDate: String?,
)
