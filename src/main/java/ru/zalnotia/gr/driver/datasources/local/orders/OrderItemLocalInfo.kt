/*
 * Room row per item id; having a row means the item is checked.
 */
package ru.zalnotia.gr.driver.datasources.local.orders

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class OrderItemLocalInfo(
    @PrimaryKey val itemId: String
)
