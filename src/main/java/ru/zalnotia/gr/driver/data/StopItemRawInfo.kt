/*
 * Holds one stop entry's raw type and status strings with its timestamp, and derives whether that
 * timestamp lies ahead.
 */
package ru.zalnotia.gr.driver.data

import java.time.LocalDateTime

import ru.zalnotia.gr.driver.domain.usecases.DateTimeRulesUseCase

data class StopItemRawInfo(val type: String,
                    val orderId: String,
                    val orderNumber: String?,
                    val status: String,
                    val date: LocalDateTime) {

    /**
     * Recomputed on every read through DateTimeRulesUseCase, never stored.
     */
    val isFuture get() = DateTimeRulesUseCase.isFutureDateTime(date)
}
