/*
 * Upper-case status names, each with a status string equal to its own name.
 */
package ru.zalnotia.gr.driver.domain.entities

enum class OrderStatusBulk(val status: String) {
    ACCEPTED("ACCEPTED"),
    PICKED_UP("PICKED_UP"),
    TRANSIT_TO_DROPOFF("TRANSIT_TO_DROPOFF"),
    COMPLETED("COMPLETED")
}
