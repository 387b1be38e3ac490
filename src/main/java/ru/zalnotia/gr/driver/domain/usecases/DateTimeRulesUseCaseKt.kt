/*
 * Extensions that compare only the calendar date of a LocalDateTime with today or tomorrow,
 * ignoring the time of day.
 */
@file:JvmName("DateTimeRulesUseCaseKt")

package ru.zalnotia.gr.driver.domain.usecases

import java.time.LocalDateTime

fun LocalDateTime.isToday(): Boolean =
    LocalDateTime.now().let {
        year == it.year && month == it.month && dayOfMonth == it.dayOfMonth
    }

/**
 * plusDays rolls over months and years, so a Dec 31 clock compares against Jan 1.
 */
fun LocalDateTime.isTomorrow(): Boolean =
    LocalDateTime.now().plusDays(1).let {
        year == it.year && month == it.month && dayOfMonth == it.dayOfMonth
    }
