/*
 * Gson model for an order status reply: current and unassigned orders plus the Route.
 */
package ru.zalnotia.gr.driver.data.orderstatus

import com.google.gson.annotations.SerializedName

data class OrderStatusResponse(
    val currentOrders: List<OrderRaw>,
    @SerializedName("route") val route: Route,
    val unassignedOrders: List<OrderRaw>
)
