/*
 * A name paired with a URL, kept as a plain data-class value.
 */
package ru.zalnotia.gr.driver.domain.entities

data class CustomButtonLink(
    val name: String,
    val url: String
)
