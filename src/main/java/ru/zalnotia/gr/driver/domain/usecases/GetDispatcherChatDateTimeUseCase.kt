/*
 * Formats an epoch-millisecond timestamp for the dispatcher chat in the device's default time
 * zone.
 */
package ru.zalnotia.gr.driver.domain.usecases

import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone

object GetDispatcherChatDateTimeUseCase {

    operator fun invoke(datetime: Long): String {
        val localDateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(datetime), TimeZone.getDefault().toZoneId()
        )
        // A time from today shows as a 12-hour clock with AM or PM, such as 2:05 PM; any other day
        // shows the ISO date in yyyy-MM-dd form.
        return when {
            localDateTime.isToday() -> localDateTime.toLocalTime()
                .format(DateTimeFormatter.ofPattern("h:mm a"))
            else -> localDateTime.toLocalDate().toString()
        }
    }

}
