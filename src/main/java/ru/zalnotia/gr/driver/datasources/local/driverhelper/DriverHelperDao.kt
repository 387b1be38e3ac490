/*
 * Room DAO for the notified-order table: adds or removes one id, or reads every stored row. Insert
 * uses Room's default abort strategy, so adding an existing orderId throws a constraint error.
 */
package ru.zalnotia.gr.driver.datasources.local.driverhelper

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DriverHelperDao {
    @Insert
    suspend fun insert(futureToAsapOrderAlreadyNotified: FutureToAsapOrderAlreadyNotified)

    @Delete
    suspend fun delete(futureToAsapOrderAlreadyNotified: FutureToAsapOrderAlreadyNotified)

    @Query("Select * from futureorderalreadynotified")
    suspend fun getFeatureToAsapOrdersAlreadyNotified(): List<FutureToAsapOrderAlreadyNotified>?
}
