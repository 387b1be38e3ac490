/*
 * Room converter that stores LocalDateTime as ISO-8601 text and reads it back. toString drops zero
 * seconds, as in 10:15, and parse accepts that form; malformed text throws.
 */
package ru.zalnotia.gr.driver.datasources.local.nearby

import androidx.room.TypeConverter
import java.time.LocalDateTime

class LocalDateTimeTypeConverter {

    @TypeConverter
    fun fromStringToLocalDateTime(value: String): LocalDateTime {
        val time = LocalDateTime.parse(value)
        return time
    }

    @TypeConverter
    fun localDateTimeToString(dateTime: LocalDateTime): String {
        return dateTime.toString()
    }
}
