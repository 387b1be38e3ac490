/*
 * Wraps an order id as a chat channel's additional data.
 */
package ru.zalnotia.gr.driver.data

data class SendbirdChannelAdditionalData(val orderId: String)
