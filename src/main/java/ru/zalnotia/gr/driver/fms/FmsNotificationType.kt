/*
 * Lists the push notification kinds the app tells apart, covering order assignment and status
 * changes, chat and plain messages, route and visibility updates, and logout.
 */
package ru.zalnotia.gr.driver.fms

enum class FmsNotificationType {
    UNASSIGNED_ORDER,
    ORDER_UPDATED,
    FOOD_NOT_READY,
    ROUTE_UPDATED,
    DRIVER_CHANGE_VISIBILITY,
    NEW_ASSIGNED_ORDER,
    ASSIGNED_ORDER,
    MESSAGE,
    ORDER_CANCELLED,
    USER_LOGGED_OUT,
    CHAT_MESSAGE,
    ORDER_UNASSIGNED,
    ORDER_STATUS_CHANGED,
    ORDER_COMPLETED,
    UPCOMING_ORDER,
    ORDER_READY_FOR_PICKUP
}
