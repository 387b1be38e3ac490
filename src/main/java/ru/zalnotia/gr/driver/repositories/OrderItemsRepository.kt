/*
 * Merges the orders stream from OrdersRepository with the locally stored item records and exposes
 * orders whose items carry an isChecked flag. The combined list is recomputed whenever either
 * source flow emits. A null orders list passes through as null. The suspend methods below only
 * change the local records, which reach callers through this flow.
 */
package ru.zalnotia.gr.driver.repositories

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemLocalInfo
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.utils.contains

@Singleton
class OrderItemsRepository @Inject constructor(
    private val orderItemsDao: OrderItemsDao,
    ordersRepository: OrdersRepository
) {
    private val ordersWithItemsCheckedInfo: Flow<List<Order>?>

    init {
        // Marks each order item as checked when a local record with its id exists
        ordersWithItemsCheckedInfo =
            combine(
                ordersRepository.ordersWithLocalInfo, orderItemsDao.getOrderItemsInfo()
            ) { ordersEntity, orderLocalInfoEntity ->
                ordersEntity?.map { order ->
                    val orderItems = order.orderItems
                    // Orders whose item list is null are returned unchanged instead of getting an
                    // empty list.
                    if (orderItems != null) {
                        // For example, with records for items a and c, items a and c become
                        // checked and item b stays unchecked.
                        val itemsWithLocalInfo = orderItems.map { orderItem ->
                            orderItem.copy(
                                isChecked = orderLocalInfoEntity.contains { orderLocalItem ->
                                    orderLocalItem.itemId == orderItem.id
                                }
                            )
                        }
                        order.copy(orderItems = itemsWithLocalInfo)
                    } else {
                        order
                    }
                }
            }
    }

    /**
     * Returns the same cold combined flow each time, so every collector runs its own combination.
     */
    fun getOrdersWithItemsCheckedInfo() = ordersWithItemsCheckedInfo

    suspend fun checkItem(itemId: String) {
        orderItemsDao.insert(
            OrderItemLocalInfo(itemId = itemId)
        )
    }

    /**
     * Removal depends on the DAO matching a record built from only the item id.
     */
    suspend fun unCheckItem(itemId: String) {
        orderItemsDao.delete(
            OrderItemLocalInfo(itemId = itemId)
        )
    }

    /**
     * The toggle is left to the DAO, and the current state is not read here first.
     */
    suspend fun changeIsChecked(itemId: String) {
        orderItemsDao.changeIsChecked(itemId)
    }
}
