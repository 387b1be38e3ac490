/*
 * Enumerates the cases a successful pickup-completion event can carry.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

enum class PickupCompletingCase {
    DEFAULT,
    CASE10,
    CASE11,
    CASE12,
    CASE13,
    CASE13_DROP_OFF,
    CASE_BULK
}
