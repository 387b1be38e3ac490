/*
 * Room DAO that stores which order items are checked, one row per checked item id. changeIsChecked
 * and orderItemsIsChecked each take a one-time snapshot of the table from the Flow and decide from
 * it. Insert replaces on conflict, so a repeated id leaves a single row rather than failing.
 */
package ru.zalnotia.gr.driver.datasources.local.orders

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.utils.contains

@Dao
interface OrderItemsDao {
    @Query("Select * from orderitemlocalinfo")
    fun getOrderItemsInfo(): Flow<List<OrderItemLocalInfo>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(orderItemLocalInfo: OrderItemLocalInfo)

    @Delete
    suspend fun delete(orderItemLocalInfo: OrderItemLocalInfo)

    // Toggles the checked state of an item: checked items are stored, unchecked ones are removed
    suspend fun changeIsChecked(itemId: String) {
        // first() takes the current table contents and then stops collecting, giving a one-off
        // read.
        val list = getOrderItemsInfo().first()
        val item = list.find { it.itemId == itemId }

        if (item == null) {
            insert(OrderItemLocalInfo(itemId))
        } else {
            // Delete matches on the primary key alone, so a new instance with the same itemId
            // removes the stored row.
            delete(OrderItemLocalInfo(itemId))
        }
    }

    /**
     * Returns true only when every item of the order has a stored row, using the imported contains
     * helper to match item id against itemId. A null item list returns true through the elvis
     * operator, and an empty list also returns true because all on no elements is true.
     */
    suspend fun orderItemsIsChecked(order: Order): Boolean {
        val list = getOrderItemsInfo().first()

        return order.orderItems?.all { list.contains { carted -> it.id == carted.itemId } } ?: true
    }
}
