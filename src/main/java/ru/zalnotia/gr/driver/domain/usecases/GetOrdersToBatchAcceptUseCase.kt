/*
 * Decides whether accepting an order turns into a batch accept. For an order flagged as assigned
 * to me, it reads the current order status once and batches every order assigned to me when there
 * are at least four.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject

import kotlinx.coroutines.flow.first

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

class GetOrdersToBatchAcceptUseCase @Inject constructor(
    private val ordersRepository: OrdersRepository
) {

    sealed class Result {
        data class Batch(val orders: List<Order>): Result()
        object NoBatch: Result()
    }

    suspend operator fun invoke(firstOrder: Order): Result  {
        if(!firstOrder.isAssignedToMeOrder) {
            return Result.NoBatch
        }
        // Reads the first value that passes leaveOnlySuccess. A null result or a null orders list
        // becomes an empty list, which gives NoBatch.
        val currentOrdersList = ordersRepository.orderStatus
            .resultFlow
            .leaveOnlySuccess()
            .first()
            ?.orders
            ?.filter { it.isAssignedToMeOrder }
            ?: emptyList()
        // Three assigned orders give NoBatch and four give Batch.
        return if(currentOrdersList.size >= ASSIGNED_ORDERS_MIN_COUNT_TO_MAKE_BATCH_REQUEST) {
            return Result.Batch(currentOrdersList)
        } else Result.NoBatch

    }

    companion object {
        const val ASSIGNED_ORDERS_MIN_COUNT_TO_MAKE_BATCH_REQUEST = 4
    }

}
