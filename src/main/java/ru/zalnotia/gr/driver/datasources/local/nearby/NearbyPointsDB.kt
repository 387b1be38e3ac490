/*
 * Room database holding the dropoff and pickup tables, each with its own DAO. The converter is
 * registered here so both entities' LocalDateTime columns map to text.
 */
package ru.zalnotia.gr.driver.datasources.local.nearby

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [NearbyDropoff::class, NearbyPickup::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(LocalDateTimeTypeConverter::class)
abstract class NearbyPointsDB : RoomDatabase() {
    abstract fun nearbyDropoffsDao(): NearbyDropoffsDao
    abstract fun nearbyPickupsDao(): NearbyPickupsDao
}
