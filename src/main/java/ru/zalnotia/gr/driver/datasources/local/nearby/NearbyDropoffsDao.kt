/*
 * Room DAO for dropoff rows: single insert, delete matched by orderId primary key, and a
 * full-table read. A duplicate orderId makes insert throw.
 */
package ru.zalnotia.gr.driver.datasources.local.nearby

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface NearbyDropoffsDao {
    @Insert
    suspend fun insert(nearbyDropoff: NearbyDropoff)

    @Delete
    suspend fun delete(nearbyDropoff: NearbyDropoff)

    @Query("Select * from nearbydropoffs")
    suspend fun getNearbyDropoffs(): List<NearbyDropoff>
}
