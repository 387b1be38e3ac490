/*
 * Narrows a list of orders to those whose pickup needs no extra driver step; the four filters run
 * in sequence and keep the input order.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import ru.zalnotia.gr.driver.domain.entities.BarcodeRequired
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.PhotoNeeded

class GetListNotActionsOrdersForPickUpUseCase @Inject constructor() {

    suspend operator fun invoke(listOrders: List<Order>): List<Order> {
        // An order survives only with null orderItems, a pickup photo that is null, NONE or
        // OPTIONAL, BarcodeRequired.NONE and no custom pickup selection.
        return listOrders
            .filter { it.orderItems == null }
            .filter { it.photoNeededAt?.atPickUp == null || it.photoNeededAt?.atPickUp == PhotoNeeded.NONE  || it.photoNeededAt?.atPickUp == PhotoNeeded.OPTIONAL }
            .filter { it.barcodeRequired == BarcodeRequired.NONE }
            .filter { it.restaurant.customSelectionForPickup == null }
    }
}
