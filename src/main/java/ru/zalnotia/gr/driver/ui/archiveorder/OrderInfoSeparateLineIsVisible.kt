/*
 * Returns true for a non-null order with nonzero driver pay or tip, or a payment type or cash, or
 * when either flag argument is true.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import ru.zalnotia.gr.driver.domain.entities.Order

private fun orderInfoSeparateLineIsVisible(order: Order?, isMapUnavailable: Boolean, isConnectionError: Boolean): Boolean {
    val hasDriverPay = order?.driverPay != null && order.driverPay != 0.0
    val hasStopTipSum = order?.tip != null && order.tip != 0.0
    val showOrderPayment = order != null && (hasDriverPay || hasStopTipSum)
    // Cash of 0.0 still counts here.
    val showOrderPaymentType = order != null && (order.paymentType != null || order.cash != null)
    return showOrderPayment || showOrderPaymentType || isMapUnavailable || isConnectionError
}
