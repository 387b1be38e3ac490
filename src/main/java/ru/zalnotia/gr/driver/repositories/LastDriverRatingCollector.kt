/*
 * Turns each Preferences snapshot into the last stored driver rating and passes it downstream. The
 * stored JSON is parsed by Gson and then converted with toDriverRatingInfo.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase

class LastDriverRatingCollector(private val collector: FlowCollector<DriverProfileUseCase.DriverRatingInfo?>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val ratingInfoJson = value[UserInfoRepository.LAST_DRIVER_RATING]
        // Any exception from parsing or converting is recorded to Crashlytics and becomes null. A
        // corrupt value therefore yields one null emission instead of ending collection.
        val info = try {
            Gson().fromJson(
                ratingInfoJson, UserInfoRepository.RatingInfoInternalFormat::class.java
            ).toDriverRatingInfo()
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }
        collector.emit(info)
    }
}
