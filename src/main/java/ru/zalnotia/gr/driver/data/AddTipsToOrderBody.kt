/*
 * Request body carrying a single tip amount to add to an order.
 */
package ru.zalnotia.gr.driver.data

data class AddTipsToOrderBody(
    val amount: Double
)
