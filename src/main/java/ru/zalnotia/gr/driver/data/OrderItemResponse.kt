/*
 * Wraps one Order in a result property that is var, so reassignable.
 */
package ru.zalnotia.gr.driver.data

import ru.zalnotia.gr.driver.domain.entities.Order

data class OrderItemResponse(
    var result: Order
)
