/*
 * Finds the first dropoff whose order id equals id, or null when none matches.
 */
package ru.zalnotia.gr.driver.ui.newmap

internal fun selectedDropoff(
    id: String?,
    dropoffs: List<NewMapViewModel.Dropoff>
): NewMapViewModel.Dropoff? = dropoffs.find { it.order.id == id }
