/*
 * Runs a started, non-bound foreground service that keeps one location updater and the driver
 * helper running in the background. Each start command posts the ongoing notification and calls
 * startForeground, creates and starts the updater only when none exists yet, and tells the driver
 * helper manager to start from the background. stop() stops both and ends the service. onDestroy
 * calls stop() after posting a warning when location permissions are missing.
 */
package ru.zalnotia.gr.driver.service

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import javax.inject.Inject
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.usecases.LocationPermissionsUseCase
import ru.zalnotia.gr.driver.managers.DriverHelperManager
import ru.zalnotia.gr.driver.managers.NotificationsManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity

@AndroidEntryPoint
class MainService @Inject constructor() : Hilt_MainService() {

    /**
     * Created on the first start command and reused afterwards, so later startService calls do not
     * start a second updater.
     */
    private var locationUpdater: LocationUpdater? = null

    @Inject
    lateinit var remoteDataSource: RemoteDataSource

    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    @Inject
    lateinit var driverHelperManager: DriverHelperManager

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        doStart()

        // START_STICKY asks the system to recreate the service after killing it, and
        // onStartCommand may then receive a null intent; the intent is not read here.
        return START_STICKY
    }

    private fun doStart() {
        startMyOwnForeground(context = this)

        Log.d("location_updating", "start service. updater: $locationUpdater")

        if (locationUpdater == null) {
            locationUpdater = LocationUpdater(
                context = this,
                remoteDataSource = remoteDataSource,
                userInfoRepository = userInfoRepository
            ).also { it.start() }
        }

        driverHelperManager.startFromBackground()
    }

    fun startMyOwnForeground(context: Context) {
        // FLAG_IMMUTABLE keeps the tap intent that opens MainActivity from being altered by the
        // receiver.
        val activityPendingIntent = PendingIntent.getActivity(
            context,
            PENDING_INTENT_REQUEST_CODE,
            Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )

        NotificationsManager.createLocationTrackingNotificationChannel(context)
        val notification = NotificationCompat.Builder(this, "Cartwheel_coordinates_service_channel")
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
            .setContentIntent(activityPendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setOngoing(true)
            .setContentTitle(context.getResources().getString(R.string.app_name))
            .setContentText("Tracking your location")
            .build()
        // A failing startForeground is recorded in Crashlytics instead of thrown, so the updater
        // and helper still start, without foreground status.
        try {
            startForeground(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
        }
    }

    fun stop() {
        locationUpdater?.stop()

        driverHelperManager.stopFromBackground()

        // Helpers are stopped first; stopForeground(true) then removes the notification before
        // stopSelf ends the service.
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        Log.d("location_updating", "${LocalDateTime.now()}: on destroy")
        // Runs before stop(), so the user is told about coordinates failing only when the service
        // dies without location permission.
        if (!LocationPermissionsUseCase.locationPermissionsIsGranted(this)) {
            NotificationsManager.notifyFailedToUpdateYourCoordinates(this)
        }
        stop()

        super.onDestroy()
    }

    companion object {
        /**
         * Android rejects a notification id of 0 for startForeground.
         */
        const val NOTIFICATION_ID = 2
        private const val PENDING_INTENT_REQUEST_CODE = 0
    }
}
