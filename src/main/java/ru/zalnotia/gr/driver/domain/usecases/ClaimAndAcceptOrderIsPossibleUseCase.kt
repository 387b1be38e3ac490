/*
 * Claiming and accepting an order is allowed while the driver is visible, or for any future order.
 */
package ru.zalnotia.gr.driver.domain.usecases

import ru.zalnotia.gr.driver.domain.entities.Order

object ClaimAndAcceptOrderIsPossibleUseCase {
    operator fun invoke(driverVisibilityIsOn: Boolean, order: Order): Boolean =
        driverVisibilityIsOn || order.isFutureOrder
}
