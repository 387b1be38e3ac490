/*
 * Pairs a required id with a required status string as one item.
 */
package ru.zalnotia.gr.driver.data

data class OrdersBatchRequestItem(
    val id: String,
    val status: String
)
