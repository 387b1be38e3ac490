/*
 * Creates the app's notification channels and posts or removes its notifications, all through one
 * stateless singleton. Each posting method first registers its channel, because a notification can
 * only go out on a channel ID that already exists, and `NotificationCompat.Builder` is given the
 * ID the channel creator returns. Channel creation is idempotent for an existing ID, so calling it
 * before every post is harmless. Integer notification IDs decide replacement and cancellation, and
 * `isNotificationExist` checks the status bar for an ID before a repeat alert.
 */
package ru.zalnotia.gr.driver.managers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import ru.zalnotia.gr.driver.R

/**
 * Holds only constants and functions, so there is no shared mutable state and any thread or
 * context can call it.
 */
object NotificationsManager {
    const val MAIN_CHANNEL_ID = "Cartwheel_push_notifications_channel"
    const val MAIN_CHANNEL_NAME = "Cartwheel Notifications"
    const val NEW_ASSIGNED_ORDER_CHANNEL_ID = "Cartwheel_new_assigned_order_channel"
    const val NEW_ASSIGNED_ORDER_CHANNEL_WITH_LOUD_SOUND_ID = "Cartwheel_new_assigned_order_channel_with_loud_sound"
    const val NEW_ASSIGNED_ORDER_NAME = "New assigned order"
    const val NEW_ASSIGNED_ORDER_WITH_LOUD_SOUND_NAME = "New assigned order unique sound"

    const val NEW_ORDER_CHANNEL_WITH_LOUD_SOUND_ID = "Cartwheel_new_order_channel_with_loud_sound"
    const val NEW_ORDER_WITH_LOUD_SOUND_NAME = "New order unique sound"


    /**
     * Distinct integers from 0 to 16; REQUEST_ORDER_UNASSIGNED below continues the sequence with
     * 17.
     */
    const val REQUEST_CODE_VISITED_PICKUP_EXIT = 0
    const val REQUEST_CODE_VISITED_DROPOFF_EXIT = 1
    const val REQUEST_CODE_VISIBILITY_OFF = 2
    const val REQUEST_CODE_VISIBILITY_OFF_KEEP_OFF = 3
    const val REQUEST_CODE_VISIBILITY_OFF_TURN_ON = 4
    const val REQUEST_CODE_VISIBILITY_ON = 5
    const val REQUEST_CODE_VISIBILITY_ON_KEEP_ON = 6
    const val REQUEST_CODE_VISIBILITY_ON_TURN_OFF = 7
    const val REQUEST_CODE_NEW_ORDERS_AVAILABLE = 8
    const val REQUEST_CODE_ORDER_UPDATED_WITH_ID = 9
    const val REQUEST_CODE_ORDER_UPDATED_WITHOUT_ID = 10
    const val REQUEST_CODE_NEW_ASSIGNED_ORDER = 11
    const val REQUEST_CODE_ASSIGNED_ORDER = 12
    const val REQUEST_CODE_NONE = 13
    const val REQUEST_CODE_NEW_MESSAGE_FROM_DISPATCHER_CHAT = 14
    const val REQUEST_CODE_ORDER_CANCELLED = 15
    const val REQUEST_CODE_ROUTE_UPDATED = 16

    const val LOCATION_TRACKING_CHANNEL_ID = "Cartwheel_coordinates_service_channel"
    const val LOCATION_TRACKING_CHANNEL_NAME = "Cartwheel Location Tracking"
    /**
     * Notification IDs from 102 to 107 do not overlap the request codes. A second notify with the
     * same ID replaces the shown notification instead of adding one.
     */
    const val FAILED_TO_UPDATE_COORDINATES_NOTIFICATION_ID = 102
    const val FORGOT_TO_COMPLETE_PICKUP_NOTIFICATION_ID = 103
    const val FORGOT_TO_COMPLETE_DROPOFF_NOTIFICATION_ID = 104
    const val VISIBILITY_IS_OFF_AND_EXIST_ASAP_ORDER_NOTIFICATION_ID = 105
    const val VISIBILITY_IS_ON_BUT_DRIVER_NO_ACTVE = 106
    const val NEW_MESSAGE_FROM_DISPATCHER_CHAT = 107
    const val ACTION_DISMISS_NOTIFICATION = "actionDismissNotification"
    const val NOTIFICATION_ID_TO_DISMISS = "notificationIdToDismiss"
    const val REQUEST_ORDER_UNASSIGNED = 17

    /**
     * Returns the channel ID so callers can pass it straight to a builder. Once a channel exists
     * on the device, Android keeps its sound, light and vibration settings, so edits here reach
     * only fresh installs or a new ID.
     */
    fun createMainNotificationChannel(context: Context): String {
        val notificationChannelId = MAIN_CHANNEL_ID
        val channel = NotificationChannel(
            notificationChannelId,
            MAIN_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
        )
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        channel.enableVibration(false)
        channel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
        channel.enableLights(true)
        channel.lightColor = Color.RED
        // Uses the system's default notification tone, resolved when the channel is built.
        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        channel.setSound(notificationSoundUri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        // The `!!` throws NullPointerException if the system service is unavailable.
        notificationManager!!.createNotificationChannel(channel)
        return notificationChannelId
    }

    /**
     * Has the same settings as the main channel under its own ID, so users can tune the
     * new-assigned-order alerts apart from the rest.
     */
    fun createNewAssignedOrderNotificationChannel(context: Context): String {
        val notificationChannelId = NEW_ASSIGNED_ORDER_CHANNEL_ID
        val channel = NotificationChannel(
            notificationChannelId,
            NEW_ASSIGNED_ORDER_NAME, NotificationManager.IMPORTANCE_HIGH
        )
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        channel.enableVibration(false)
        channel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        notificationManager!!.createNotificationChannel(channel)

        return notificationChannelId
    }

    /**
     * Differs from the plain assigned-order channel only in its sound, which is a raw resource
     * bundled in the APK.
     */
    fun createNewAssignedOrderNotificationChannelWithLoudSound(context: Context): String {
        val notificationChannelId = NEW_ASSIGNED_ORDER_CHANNEL_WITH_LOUD_SOUND_ID
        val channel = NotificationChannel(
            notificationChannelId,
            NEW_ASSIGNED_ORDER_WITH_LOUD_SOUND_NAME, NotificationManager.IMPORTANCE_HIGH
        )
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Builds an android.resource URI from the package name and the numeric resource ID.
        // Android resolves it to the raw audio file.
        val sound = Uri.parse("android.resource://ru.zalnotia.gr.driver/" + R.raw.new_assigned_order)
        channel.enableVibration(false)
        channel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        notificationManager!!.createNotificationChannel(channel)

        return notificationChannelId
    }

    /**
     * Uses the same raw sound as the assigned-order loud channel, under a separate ID and name.
     */
    fun createNewOrderNotificationChannelWithLoudSound(context: Context): String {
        val notificationChannelId = NEW_ORDER_CHANNEL_WITH_LOUD_SOUND_ID
        val channel = NotificationChannel(
            notificationChannelId,
            NEW_ORDER_WITH_LOUD_SOUND_NAME, NotificationManager.IMPORTANCE_HIGH
        )
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val sound = Uri.parse("android.resource://ru.zalnotia.gr.driver/" + R.raw.new_assigned_order)
        channel.enableVibration(false)
        channel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        notificationManager!!.createNotificationChannel(channel)

        return notificationChannelId
    }

    /**
     * IMPORTANCE_LOW posts without sound or heads-up, and the badge is turned off. Unlike the
     * other creators, this one returns nothing; callers use LOCATION_TRACKING_CHANNEL_ID directly.
     */
    fun createLocationTrackingNotificationChannel(context: Context) {
        val channel = NotificationChannel(
            LOCATION_TRACKING_CHANNEL_ID,
            LOCATION_TRACKING_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setShowBadge(false)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager!!.createNotificationChannel(channel)
    }

    /**
     * activeNotifications lists only this app's notifications that are still showing. The match is
     * by ID alone, ignoring any tag, and an empty list returns false.
     */
    fun isNotificationExist(notificationId: Int, context: Context): Boolean {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val currentNotifications = notificationManager!!.activeNotifications
        for (notification in currentNotifications) {
            if (notification.id == notificationId) {
                return true
            }
        }
        return false
    }

    fun notifyFailedToUpdateYourCoordinates(context: Context) {
        // Returns early while the same warning is still shown, so repeated coordinate failures do
        // not re-alert the user.
        if (isNotificationExist(FAILED_TO_UPDATE_COORDINATES_NOTIFICATION_ID, context)) {
            return
        }
        val notificationChannelId = createMainNotificationChannel(context)

        val contentIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Tapping opens the system location settings. FLAG_IMMUTABLE gives the PendingIntent the
        // mutability flag that Android 12 and later require.
        val contentPendingIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE)

        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val text = context
            .resources
            .getString(R.string.failed_to_update_your_coordinates_please_check_the_availability_of_geolocation_in_the_phone_settings_and_reopen_the_application)
        // On Android 8 and later the channel governs sound, vibration and lights, so the builder
        // values below apply only on older versions.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, notificationChannelId)
            .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.driverlogo))
            .setAutoCancel(true)
            .setContentIntent(contentPendingIntent)
            .setContentTitle(context.resources.getString(R.string.app_name))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSound(notificationSoundUri)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setLights(Color.RED, 3000, 3000)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(
            FAILED_TO_UPDATE_COORDINATES_NOTIFICATION_ID,
            builder.build()
        )
    }

    /**
     * Posts a high-priority notification on the main channel. The caller supplies the ID, the tap
     * action and the texts. Reusing an ID updates the existing notification in place.
     */
    fun showStandardNotification(
        context: Context,
        notificationId: Int,
        pendingIntent: PendingIntent,
        title: String,
        text: String,
        vararg actions: NotificationCompat.Action
    ) {
        val notificationChannelId = createMainNotificationChannel(context)
        val notificationSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(
            context,
            notificationChannelId
        )
            .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.driverlogo))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSound(notificationSoundUri)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setLights(Color.RED, 3000, 3000)
        // Buttons appear in the order passed. An empty vararg adds none, and Android displays at
        // most three.
        for (action in actions) {
            builder.addAction(action)
        }
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(
            notificationId,
            builder.build()
        )
    }

    /**
     * Cancelling an ID that is not shown does nothing. The flag also asks to close the shade,
     * which is needed when this runs from a notification action.
     */
    fun dismissNotification(
        context: Context,
        id: Int,
        collapseNotificationBar: Boolean
    ) {
        NotificationManagerCompat.from(context).cancel(id)
        // ACTION_CLOSE_SYSTEM_DIALOGS is only sent below Android 12, where Android still allows
        // apps to send it. On newer versions the shade is left as it is.
        if (collapseNotificationBar && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }
}
