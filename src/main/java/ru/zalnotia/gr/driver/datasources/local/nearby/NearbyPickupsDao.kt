/*
 * Room DAO for pickup rows, like the dropoff DAO but with a batch insert as well.
 */
package ru.zalnotia.gr.driver.datasources.local.nearby

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface NearbyPickupsDao {
    @Insert
    suspend fun insert(nearbyPickup: NearbyPickup)

    /**
     * Runs in one Room transaction with the default abort strategy, so one duplicate orderId
     * throws and no row in the list is kept.
     */
    @Insert
    suspend fun insertAll(nearbyPickups: List<NearbyPickup>)

    @Delete
    suspend fun delete(nearbyPickup: NearbyPickup)

    @Query("Select * from nearbypickups")
    suspend fun getNearbyPickups(): List<NearbyPickup>
}
