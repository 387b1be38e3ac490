/*
 * Decides whether a date of birth is at least AGE_LIMIT years before today, using
 * DateTimeRulesUseCase.getDiffInYears.
 */
package ru.zalnotia.gr.driver.domain.usecases

import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetCustomerAgeIsOkToTakeLiquorUseCase @Inject constructor() {

    operator fun invoke(dob: LocalDate): Boolean {
        return DateTimeRulesUseCase.getDiffInYears(LocalDate.now(), dob) >= AGE_LIMIT
    }

    companion object {
        /**
         * A difference of exactly 21 years returns true, because the check is >=.
         */
        const val AGE_LIMIT = 21
    }

}
