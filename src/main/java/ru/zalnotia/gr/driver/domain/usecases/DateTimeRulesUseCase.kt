/*
 * Classifies times as future or ASAP against the current clock, and counts whole years between two
 * dates.
 */
package ru.zalnotia.gr.driver.domain.usecases

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime

object DateTimeRulesUseCase {

    /**
     * toMinutes truncates, so a time 60 minutes 59 seconds ahead is still ASAP; past times are
     * ASAP too.
     */
    fun isFutureDateTime(dateTime: LocalDateTime): Boolean =
        Duration.between(LocalDateTime.now(), dateTime).toMinutes() > 60

    fun isASAPDateTime(dateTime: LocalDateTime): Boolean = !isFutureDateTime(dateTime)

    /**
     * Subtracts a year if the anniversary hasn't come yet, e.g. 2020-05-10 to 2024-05-09 gives 4 -
     * 1 = 3.
     */
    fun getDiffInYears(lateDate: LocalDate, earlyDate: LocalDate): Int = lateDate.year - earlyDate.year -
            if (
                earlyDate.monthValue > lateDate.monthValue ||
                earlyDate.monthValue == lateDate.monthValue && earlyDate.dayOfMonth > lateDate.dayOfMonth
            ) 1 else 0
}
