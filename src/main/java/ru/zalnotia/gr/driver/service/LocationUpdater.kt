/*
 * LocationUpdater keeps a fused-location callback writing the newest fix into a field, while a
 * coroutine loop on the IO dispatcher reads that field on each pass. Each pass stores the fix in
 * UserInfoRepository, adds it to lastCoordinates and may post it to the server. Posting is skipped
 * during a server-given backoff, and also once the app has stayed paused past a day or night
 * timeout while the driver stays within 200 m of the point where skipping began.
 * checkDriverActivity compares the fixes gathered since a stored checkpoint to choose a 15 s or 60
 * s pause between passes. start begins both the callback and the loop, and stop ends both.
 */
package ru.zalnotia.gr.driver.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.usecases.LocationPermissionsUseCase
import ru.zalnotia.gr.driver.managers.NotificationsManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

class LocationUpdater(
    private val context: Context,
    private val remoteDataSource: RemoteDataSource,
    private val userInfoRepository: UserInfoRepository
) {
    /**
     * Set true by start and false by stop; the loop checks it before each pass, so it ends after
     * the current pass and delay.
     */
    var isWorking = false

    /**
     * Newest fix delivered by the callback; stays null until the first result arrives.
     */
    private var location: Location? = null
    /**
     * Position recorded when skipping began; while it is non-null, sendLocationToServer does not
     * post.
     */
    private var locationWhereStopSendingToServer: Location? = null
    /**
     * Deadline from the server's TooManyRequestsException; until it passes, sendLocationToServer
     * returns at once.
     */
    private var stopSendingLocationBeforeTimeBecauseOfTooManyRequestError: LocalDateTime? = null
    /**
     * Start of the current skipping window; it is renewed each time a full timeout elapses.
     */
    private var stopSendingLocationDateTime: LocalDateTime? = null

    /**
     * Checked by start so the loop is launched only once per instance.
     */
    private var updatingJob: Job? = null
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Chooses the delay between passes and is updated only by checkDriverActivity.
     */
    private var driverIsActive: Boolean = true
    /**
     * Fixes collected since the last activity checkpoint; cleared only after a completed 30-minute
     * check.
     */
    private val lastCoordinates: MutableList<LatLng> = mutableListOf()

    @SuppressLint("MissingPermission")
    fun start() {
        // Fixes are requested every 5 s, faster than the 15 s loop, so each pass usually reads a
        // recent position.
        val request = LocationRequest.create().apply {
            interval = LOCATION_UPDATE_INTERVAL
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // Without permission no updates are requested, but the loop below still starts and reports
        // the missing service on each pass.
        if (LocationPermissionsUseCase.locationPermissionsIsGranted(context)) {
            try {
                locationClient.requestLocationUpdates(request, callBack, Looper.getMainLooper())
            } catch (ex: SecurityException) {
                Crashlytics.recordException(ex)
            }
        }

        isWorking = true

        Log.d("location_updating", "Start. This: ${this}, Job: $updatingJob")

        if (updatingJob == null) {
            updatingJob = scope.launch {
                while (isWorking) {
                    Log.d("location_updating", "while start")

                    val locationPermissionsIsGranted =
                        LocationPermissionsUseCase.locationPermissionsIsGranted(context)
                    var locationServiceIsEnabled = false
                    if (locationPermissionsIsGranted) {
                        val manager =
                            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        val gpsEnabled =
                            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        val networkEnabled =
                            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        // Both GPS and network providers must be on; if either is off, the pass
                        // takes the failure branch.
                        locationServiceIsEnabled = gpsEnabled && networkEnabled
                    }

                    if (locationServiceIsEnabled) {
                        userInfoRepository.setLocationServiceIsEnabled(true)
                        // A local copy gives a stable non-null value while the callback may
                        // replace the field.
                        val locationLocal = location
                        if (locationLocal != null) {
                            val coordinate =
                                LatLng(locationLocal.latitude, locationLocal.longitude)
                            userInfoRepository.saveLocation(coordinate)
                            lastCoordinates.add(coordinate)
                            try {
                                sendLocationToServer(locationLocal)
                            } catch (ex: Exception) {
                                Crashlytics.recordException(ex)
                                Log.d("location_updating", " ERROR sending to server")
                            }
                        }

                        checkDriverActivity()
                    } else {
                        // Shown on every failing pass; the repository flag is changed only when
                        // permission exists and the providers are off.
                        NotificationsManager.notifyFailedToUpdateYourCoordinates(context)
                        if (locationPermissionsIsGranted) {
                            sendNoLocationEventToFirebase()
                            userInfoRepository.setLocationServiceIsEnabled(false)
                        }
                    }

                    // With the constants below this waits 15000 ms while active and 60000 ms while
                    // inactive.
                    delay(if (driverIsActive) LOCATION_SENDING_INTERVAL else INCREASED_LOCATION_SENDING_INTERVAL) // время ожидания в следующем цикле

                }
            }
        }
    }

    /**
     * Runs on the main looper passed in start and only replaces the stored fix.
     */
    private val callBack = object : LocationCallback() {
        @SuppressLint("MissingPermission")
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            location = locationResult.lastLocation
        }
    }

    /**
     * Decides whether to post the fix based on backoff, pause time and distance moved, then posts
     * it and records a backoff on a rate-limit error.
     */
    private suspend fun sendLocationToServer(location: Location) {
        if (stopSendingLocationBeforeTimeBecauseOfTooManyRequestError != null) {
            if (LocalDateTime.now()
                    .isBefore(stopSendingLocationBeforeTimeBecauseOfTooManyRequestError)
            ) {
                return
            }
        }

        val sendCoordinatesToServer: Boolean
        val appPausedDateTime = userInfoRepository.getAppPausedDateTime()
        // A null pause time means the app is not paused, so any skipping state is discarded.
        if (appPausedDateTime == null) {
            stopSendingLocationDateTime = null
            locationWhereStopSendingToServer = null
        }

        val timeNow = LocalDateTime.now()
        val isNight = timeIsNight(timeNow)
        val nightOrDayTimeOutInMinutes =
            if (isNight) NIGHT_LOCATION_SENDING_TIME_OUT_IN_MINUTES else DAY_LOCATION_SENDING_TIME_OUT_IN_MINUTES

        // Daytime example: paused at 10:00, at 12:00 the gap is 120 minutes, which reaches the
        // limit, so skipping starts at 12:00 anchored at the current fix; from then on the anchor
        // moves to the current fix every further 120 minutes.
        if (stopSendingLocationDateTime == null) {
            if (appPausedDateTime != null) {
                if (ChronoUnit.MINUTES.between(appPausedDateTime, timeNow) >= nightOrDayTimeOutInMinutes) {
                    stopSendingLocationDateTime = timeNow
                    locationWhereStopSendingToServer = location
                }
            }
        } else {
            if (ChronoUnit.MINUTES.between(stopSendingLocationDateTime, timeNow) >= nightOrDayTimeOutInMinutes) {
                stopSendingLocationDateTime = timeNow
                locationWhereStopSendingToServer = location
            }
        }


        // Moving more than 200 m from the anchor clears it so this fix is posted; the window start
        // stays set, so a new anchor is taken once the timeout elapses again.
        if (locationWhereStopSendingToServer != null) {
            val locationLatLng =
                LatLng(locationWhereStopSendingToServer!!.latitude, locationWhereStopSendingToServer!!.longitude)
            val currentLocationLatLng =
                LatLng(location.latitude, location.longitude)
            val distanceBetweenPoints =
                SphericalUtil.computeDistanceBetween(locationLatLng, currentLocationLatLng)
            // сбрасываем координаты начала отключения отправки на сервер, если метки отличаются друг
            // от друга
            if (distanceBetweenPoints > LOCATION_CHANGED_SIGNIFICANTLY_DISTANCE_IN_METERS) {
                locationWhereStopSendingToServer = null
            }
        }

        sendCoordinatesToServer = if (locationWhereStopSendingToServer != null) {
            Log.d("location_updating", "app is in background more the time limit")
            false
        } else {
            Log.d("location_updating", "start sending to server")
            true
        }

        if (sendCoordinatesToServer) {
            try {
                remoteDataSource.setCoordinates(location.latitude, location.longitude)
            } catch (e: RemoteDataSource.TooManyRequestsException) {
                // For example, a delay of 30 seconds blocks posting until 30 seconds from now,
                // because the check at the top of this method returns early.
                stopSendingLocationBeforeTimeBecauseOfTooManyRequestError =
                    LocalDateTime.now().plusSeconds(e.delayTimeInSeconds)
                Crashlytics.recordException(e)
            } catch (e: java.lang.Exception) {
                Crashlytics.recordException(e)
            }
            Log.d("location_updating", "SUCCESSFUL sending to server")
        }
    }

    @SuppressLint("MissingPermission")
    fun stop() {
        locationClient.removeLocationUpdates(callBack)
        isWorking = false
        scope.cancel()
    }

    /**
     * Uses the stored checkpoint time and location to decide, at most once every 30 minutes,
     * whether the driver is moving, then starts a new checkpoint.
     */
    private fun checkDriverActivity() {
        val startPointOfCheckingDriverInactiveLocation =
            userInfoRepository.getStartPointOfCheckingDriverInactiveLocation()
        val startPointOfCheckingDriverInactiveTime =
            userInfoRepository.getStartPointOfCheckingDriverInactiveTime()
        val currentLocation = location
        // If either checkpoint value is missing, no check runs and the driver is treated as
        // active.
        if (startPointOfCheckingDriverInactiveTime != null && startPointOfCheckingDriverInactiveLocation != null) {
            if (currentLocation == null) {
                Log.d("driverActivityMonitoring", "currentLocation is null")
                Crashlytics.recordException(Exception("currentLocation is null"))
                return
            }

            // проверка контрольного таймкода
            val durationBetweenInactiveTimes = ChronoUnit.MINUTES.between(
                startPointOfCheckingDriverInactiveTime,
                LocalDateTime.now()
            )
            // Example: checkpoint at 09:00 and now 09:31 gives 31 minutes, at least 30, so
            // movement is judged from the fixes gathered since then and the state flips only if it
            // disagrees.
            if (durationBetweenInactiveTimes >= INCREASE_SENDING_INTERVAL_WHEN_DRIVER_IS_INACTIVE_FOR_MINUTES) {
                val isOnTheMove = locationChangeSignificantly()
                if (driverIsActive) {
                    if (!isOnTheMove) {
                        Log.d(
                            "driverActivityMonitoring",
                            "driver was active. Turning to inactive now"
                        )
                        Log.d("driverActivityMonitoring", "duration: $durationBetweenInactiveTimes")
                        driverIsActive = false
                    }
                } else {
                    if (isOnTheMove) {
                        Log.d(
                            "driverActivityMonitoring",
                            "driver was inactive. Turning to active now"
                        )
                        Log.d("driverActivityMonitoring", "duration: $durationBetweenInactiveTimes")
                        driverIsActive = true
                    }
                }

                // Clearing here and saving a new checkpoint makes the next decision use only fixes
                // from the next period.
                lastCoordinates.clear()

                // сбрасываем контрольные точки
                userInfoRepository.saveNewStartPointOfCheckingDriverInactive()
            }
        } else {
            if (!driverIsActive) {
                Log.d(
                    "driverActivityMonitoring",
                    "mark driver active because startPointTime or startPointLocation is null"
                )
                driverIsActive = true
            }
        }
    }

    /**
     * Night covers the hours from 23:00 to 05:59, which selects the 60-minute timeout instead of
     * the 120-minute one.
     */
    private fun timeIsNight(timeNow: LocalDateTime): Boolean {
        val hour = timeNow.hour

        return hour >= 23 || hour < 6
    }

    private fun sendNoLocationEventToFirebase() {
    }

    /**
     * Compares every pair of stored fixes and returns true as soon as any two are at least 200 m
     * apart; 120 fixes, from 30 minutes at 15 s, mean up to 7140 comparisons, and an empty or
     * single-item list returns false.
     */
    private fun locationChangeSignificantly(): Boolean {
        lastCoordinates.forEachIndexed { index, lastCoordinate ->
            for (i in index + 1..lastCoordinates.lastIndex) {
                if (SphericalUtil.computeDistanceBetween(
                        lastCoordinate,
                        lastCoordinates[i]
                    ) >= LOCATION_CHANGED_SIGNIFICANTLY_DISTANCE_IN_METERS
                ) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Timeouts and the check period are in minutes, the distance is in meters, and the intervals
     * are in milliseconds.
     */
    companion object {
        private const val NIGHT_LOCATION_SENDING_TIME_OUT_IN_MINUTES = 60
        private const val DAY_LOCATION_SENDING_TIME_OUT_IN_MINUTES = 120
        private const val LOCATION_CHANGED_SIGNIFICANTLY_DISTANCE_IN_METERS = 200
        private const val INCREASE_SENDING_INTERVAL_WHEN_DRIVER_IS_INACTIVE_FOR_MINUTES = 30

        private const val LOCATION_UPDATE_INTERVAL = 5000L
        private const val LOCATION_SENDING_INTERVAL = 15000L
        private const val INCREASED_LOCATION_SENDING_INTERVAL = 60000L
    }
}
