/*
 * Turns the seconds until order completion into minutes that are never zero. Positive values give
 * one plus the whole minutes, and negative values mirror this. For example, 30 s gives 1, 125 s
 * gives 3, -30 s gives -1 and -125 s gives -3.
 */
package ru.zalnotia.gr.driver.domain.usecases

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

object GetDropoffTimeLeftValue {
    operator fun invoke(nowTime: LocalDateTime, orderCompleteDateTime: LocalDateTime): Long {
        val secondsBetween: Long = ChronoUnit.SECONDS.between(nowTime, orderCompleteDateTime)
        return if (secondsBetween >= 60) {
            1 + secondsBetween / 60
        } else if (secondsBetween in 0..59) {
            1
        } else if (secondsBetween in -59..-1) {
            -1
        } else {
            secondsBetween / 60 - 1
        }
    }
}
