/*
 * One table row per order id; the id is the primary key, so duplicates are refused.
 */
package ru.zalnotia.gr.driver.datasources.local.driverhelper

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "futureorderalreadynotified")
data class FutureToAsapOrderAlreadyNotified(
    @PrimaryKey
    val orderId: String,
)
