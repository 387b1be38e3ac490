/*
 * Clears an order's custom pickup selection by passing only its id on to OrderActionsUseCase.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject

import ru.zalnotia.gr.driver.domain.entities.Order

class ClearOrderCustomSelectionForPickupUseCase @Inject constructor(
    private val orderActionsUseCase: OrderActionsUseCase,
) {
    suspend operator fun invoke(order: Order) {
        orderActionsUseCase.clearCustomSelectionForPickup(order.id)
    }
}
