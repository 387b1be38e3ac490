/*
 * Handles a tap on a map marker by updating the view model's selected dropoff and, for accepted or
 * picked-up orders, sending the order to be opened.
 */
package ru.zalnotia.gr.driver.ui.newmap

import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel.Dropoff
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel.Pickup

internal class OnMarkerClickAction(
    private val markerObject: Any?,
    private val model: NewMapViewModel,
) {
    suspend operator fun invoke() {
        // A Pickup tap clears the selection; a marker holding anything else, including null,
        // changes nothing.
        when (markerObject) {
            is Pickup -> model._selectedDropoffId.value = null
            is Dropoff -> {
                val order = markerObject.order
                // Accepted or picked-up orders are opened directly; other dropoffs only get selected
                if (order.status != OrderStatus.ACCEPTED && order.status != OrderStatus.PICKED_UP) {
                    model._selectedDropoffId.value = order.id
                } else {
                    model._selectedDropoffId.value = null
                    model._openOrder.send(order)
                }
            }
        }
    }
}
