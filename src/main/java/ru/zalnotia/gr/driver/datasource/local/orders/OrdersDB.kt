/*
 * Declares the Room database for orders and their items at schema version 2. It registers
 * LocalDateConverter for field types Room cannot store directly, and Room generates the
 * implementation behind both DAO accessors.
 */
package ru.zalnotia.gr.driver.datasource.local.orders

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemLocalInfo
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao

@Database(entities = [OrderLocalInfo::class, OrderItemLocalInfo::class], version = 2, exportSchema = false)
@TypeConverters(LocalDateConverter::class)
abstract class OrdersDB : RoomDatabase() {
    abstract fun ordersDao(): OrdersDao
    abstract fun orderItemsDao(): OrderItemsDao
}
