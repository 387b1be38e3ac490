/*
 * Lets Room store LocalDate columns as ISO-8601 text, mapping null to null both ways.
 */
package ru.zalnotia.gr.driver.datasource.local.orders

import androidx.room.TypeConverter
import java.time.LocalDate

object LocalDateConverter {

    @TypeConverter
    fun toDate(dateString: String?): LocalDate? {
        // LocalDate.parse expects ISO yyyy-MM-dd text and throws DateTimeParseException on
        // anything else.
        return dateString?.let { LocalDate.parse(it) }
    }

    @TypeConverter
    fun toString(date: LocalDate?): String? {
        return date?.toString()
    }
}
