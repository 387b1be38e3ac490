/*
 * Starts navigation to a stop: order statuses are advanced first, then a navigate-to-place event
 * is sent for every stop type.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.Stop

internal suspend fun OrderViewModel.startNavigation(stop: Stop){
    when(stop.type){
        Stop.Type.PICKUP -> {
            // Only items whose order is ACCEPTED contribute ids; all others are left out of the
            // inTransit call.
            val orderIds = stop.stopItems
                .filter { it.order.status == OrderStatus.ACCEPTED }
                .map { it.orderId }
            ordersManipulationUseCase.inTransit(orderIds)
        }
        Stop.Type.DROPOFF -> stop.stopItems
            .map { it.orderId }.forEach {
                sendStatusInTransitToDropOff(it)
            }
        else -> {}
    }
    events.navigateToPlaceEvent.send(getNavigateToPlaceInfo(stop))
}

internal suspend fun Stop.onStartNavigationClickAction(viewModel: OrderViewModel) = viewModel.startNavigation(this)
