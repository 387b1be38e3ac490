/*
 * Room row recording a dropoff order id and its entry time, stored as text.
 */
package ru.zalnotia.gr.driver.datasources.local.nearby

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "nearbydropoffs")
class NearbyDropoff(@PrimaryKey val orderId: String, val entryTime: LocalDateTime)
