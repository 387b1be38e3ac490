package ru.zalnotia.gr.driver.datasource.local.orders

import androidx.room.RoomDatabase
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao

abstract class OrdersDB : RoomDatabase() {
    abstract fun ordersDao(): OrdersDao
    abstract fun orderItemsDao(): OrderItemsDao
}
