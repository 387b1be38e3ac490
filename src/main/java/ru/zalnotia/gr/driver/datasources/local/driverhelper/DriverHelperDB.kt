/*
 * Room database with one table of order ids, reached through its single DAO.
 */
package ru.zalnotia.gr.driver.datasources.local.driverhelper

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [FutureToAsapOrderAlreadyNotified::class], version = 1, exportSchema = false)
abstract class DriverHelperDB : RoomDatabase() {
    abstract fun driverHelperDao(): DriverHelperDao
}
