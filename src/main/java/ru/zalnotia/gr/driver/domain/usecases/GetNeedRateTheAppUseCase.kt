/*
 * Decides whether to ask for an app rating, based on the tip amount and the stored time of the
 * last rating prompt.
 */
package ru.zalnotia.gr.driver.domain.usecases

import android.util.Log

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

import javax.inject.Inject

import ru.zalnotia.gr.driver.repositories.UserInfoRepository

class GetNeedRateTheAppUseCase @Inject constructor(
    private val userInfoRepository: UserInfoRepository
) {

    operator fun invoke(tips: Double?): Boolean {
        Log.d("GetNeedRateTheAppUseCase", "letsdodelivery")
        val days = userInfoRepository.lastRateTheAppTime?.let {
            ChronoUnit.DAYS.between(it, LocalDateTime.now())
        }
        // True for tips of at least 10 when no time is stored or more than 30 whole days have
        // passed; exactly 30 days gives false.
        return tips != null && tips >= 10 && (days == null || days > DAYS_INTERVAL_TO_RATE_THE_APP)
    }

    companion object {
        const val DAYS_INTERVAL_TO_RATE_THE_APP = 30
    }

}
