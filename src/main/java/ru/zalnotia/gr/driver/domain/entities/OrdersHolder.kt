/*
 * Bundles stop records, orders and unassigned orders into a single value.
 */
package ru.zalnotia.gr.driver.domain.entities

import ru.zalnotia.gr.driver.data.StopRawInfo

data class OrdersHolder(
    val stopRowInfo: List<StopRawInfo>,
    val orders: List<Order>,
    val unassignedOrders: List<Order>,
)
