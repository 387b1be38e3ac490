/*
 * Serves the driver's profile and settings: driver info comes from a cache that loads it from the
 * remote source, and setting toggles go straight to the user info repository. A coroutine started
 * at construction watches each successful driver-info result and stores its rating only when no
 * rating is stored yet or the stored one is at least a day old. The displayed rating uses that
 * stored value while it is fresh and otherwise falls back to the latest driver info. Uploading a
 * photo is followed by a cache refresh, and clearAll drops both the cache and the stored rating.
 */
package ru.zalnotia.gr.driver.domain.usecases

import java.io.File
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.entities.DriverInfo
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.CachedData
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

@Singleton
class DriverProfileUseCase @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    val userInfoRepository: UserInfoRepository
) {

    /**
     * The cache's successful results feed both driverRating and the collector in init.
     */
    val driverInfo = CachedData<DriverInfo?> { remoteDataSource.getDriverInfo() }
    /**
     * The scope lasts as long as this singleton, and SupervisorJob keeps one failed child from
     * cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // The stored rating is shown while it is fresh, otherwise the one from the latest driver info
    val driverRating =
        driverInfo.resultFlow.leaveOnlySuccess().combine(userInfoRepository.lastDriverRating) { driverInfoResult, ratingInfo ->
            if (ratingInfo == null || ChronoUnit.MINUTES.between(
                    ratingInfo.gettingDateTime, LocalDateTime.now()
                ) >= UPDATE_RATING_INTERVAL_IN_MINUTES
            ) driverInfoResult?.rating else ratingInfo.rating
        }
    /**
     * These four settings flows are passed through from the repository unchanged.
     */
    val returnRoutingIsOn = userInfoRepository.returnRoutingIsOn
    val additionalNotificationsIsOn = userInfoRepository.additionalNotificationsIsOn
    val uniqueNotificationSoundForNewOrdersIsOn =
        userInfoRepository.getUniqueNotificationSoundForNewOrdersIsOn()
    val uniqueNotificationSoundForAssignedOrdersIsOn =
        userInfoRepository.getUniqueNotificationSoundForAssignedOrdersIsOn()

    init {
        scope.launch {
            // For example, a rating stored 1439 minutes ago is kept, while at 1440 minutes the new
            // rating replaces it.
            driverInfo.resultFlow.leaveOnlySuccess().collect {
                // If either the info or its rating is null, this emission is skipped and the
                // stored rating stays as it is.
                val rating = it?.rating ?: return@collect
                // first() reads only the current stored value instead of subscribing to later
                // changes.
                val prevRatingInfo = userInfoRepository.lastDriverRating.first()
                if (prevRatingInfo == null || ChronoUnit.MINUTES.between(
                        prevRatingInfo.gettingDateTime, LocalDateTime.now()
                    ) >= UPDATE_RATING_INTERVAL_IN_MINUTES
                ) {
                    // The timestamp is the moment of saving, so the next one-day window starts
                    // now.
                    val gettingDateTime = LocalDateTime.now()
                    val ratingInfo = DriverRatingInfo(
                        rating, gettingDateTime
                    )
                    userInfoRepository.saveLastDriverRating(ratingInfo)
                }
            }
        }
    }

    companion object {
        /**
         * 24 * 60 = 1440 minutes, which is one day.
         */
        const val UPDATE_RATING_INTERVAL_IN_MINUTES = 24 * 60
    }

    data class DriverRatingInfo(
        val rating: Double, val gettingDateTime: LocalDateTime
    )

    /**
     * The cache is refreshed only after the upload call returns, so if postDriverPhoto throws, no
     * refresh happens.
     */
    suspend fun setNewPhoto(file: File) {
        remoteDataSource.postDriverPhoto(file)
        driverInfo.refreshData()
    }

    suspend fun setReturnRoutingState(isOn: Boolean) {
        userInfoRepository.setReturnRoutingState(isOn)
    }

    suspend fun setAdditionalNotificationsState(isOn: Boolean) {
        userInfoRepository.setAdditionalNotifications(isOn)
    }

    suspend fun setUniqueNotificationSoundForNewOrders(isOn: Boolean) {
        userInfoRepository.setUniqueNotificationSoundForNewOrders(isOn)
    }

    suspend fun setUniqueNotificationSoundForAssignedOrders(isOn: Boolean) {
        userInfoRepository.setUniqueNotificationSoundForAssignedOrders(isOn)
    }

    /**
     * Clears both sources that driverRating draws on.
     */
    suspend fun clearAll() {
        driverInfo.clear()
        userInfoRepository.removeLastDriverRating()
    }

}
