package ru.zalnotia.gr.driver.datasource.local.orders

import java.time.LocalDate

object LocalDateConverter {

    fun toDate(dateString: String?): LocalDate? {
        // Null stays null; text not in ISO yyyy-MM-dd throws DateTimeParseException.
        return dateString?.let { LocalDate.parse(it) }
    }

    fun toString(date: LocalDate?): String? {
        // Writes ISO yyyy-MM-dd, the form toDate reads back.
        return date?.toString()
    }
}
