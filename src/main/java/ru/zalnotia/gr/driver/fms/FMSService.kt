/*
 * Receives Firebase Cloud Messaging pushes for the driver app, turns each data payload into a
 * system notification plus a refresh of order data, and stores new registration tokens.
 * onMessageReceived passes every message to processMessage. processMessage reads the "type" key
 * and drops the push when the user is logged out, or when the driver is invisible and the type is
 * outside an allowed set. Otherwise it dispatches to one handler per type. Most handlers build a
 * PendingIntent into MainActivity whose extras pick the screen to open, post a notice, then ask
 * OrdersRepository to refresh statuses. Several order handlers end by clearing a locally chosen
 * pickup when the cached order is ASSIGNED or UNASSIGNED. All work runs in one service-wide
 * coroutine scope, so handlers can suspend on repository flows.
 */
package ru.zalnotia.gr.driver.fms

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_ONE_SHOT
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.usecases.ClearOrderCustomSelectionForPickupUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetTextForUIUseCase
import ru.zalnotia.gr.driver.managers.FireStoreManager
import ru.zalnotia.gr.driver.managers.LoginManager
import ru.zalnotia.gr.driver.managers.NotificationsManager
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import ru.zalnotia.gr.driver.utils.LoadingState
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

@AndroidEntryPoint
class FMSService @Inject constructor() : Hilt_FMSService() {

    /**
     * Filled by Hilt during service creation, as are all fields below; reading any of them earlier
     * throws UninitializedPropertyAccessException. This one is used only by onMessageReceived, to
     * log every push on the IO dispatcher.
     */
    @Inject
    lateinit var fireStoreManager: FireStoreManager

    /**
     * Receives each refreshed registration token from onNewToken.
     */
    @Inject
    lateinit var fmsTokenManager: FmsTokenManager

    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    @Inject
    lateinit var ordersRepository: OrdersRepository

    @Inject
    lateinit var visibilityManager: VisibilityManager

    @Inject
    lateinit var loginManager: LoginManager

    /**
     * Gets every push after processMessage has returned, in the same coroutine, whatever its type
     * and even when processMessage dropped it.
     */
    @Inject
    lateinit var sendbirdFMSMessageProcessor: SendbirdFMSMessageProcessor

    /**
     * Invoked only by clearOrderCustomSelectionForPickupIfStatusChangedFromBackendSide, with an
     * order found in the cached status.
     */
    @Inject
    lateinit var clearOrderCustomSelectionForPickupUseCase: ClearOrderCustomSelectionForPickupUseCase

    /**
     * Main dispatcher plus SupervisorJob: handlers post notices and read flows on the main thread.
     * A failure in one launched coroutine does not cancel the others or the scope, so later pushes
     * are still handled.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Called by Firebase whenever the registration token changes; here the token is only persisted
     * through the token manager.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        fmsTokenManager.saveToken(token)
    }

    /**
     * Returns right after launching, so the work continues after this call. Two coroutines start.
     * The first processes the push and then hands it to the Sendbird processor, in that order. The
     * second logs it to Firestore on the IO dispatcher in parallel, so the log and the notice have
     * no fixed order.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("fmc_push", "new push: ${remoteMessage.data}")
        scope.launch {
            processMessage(remoteMessage)
            sendbirdFMSMessageProcessor.processMessage(remoteMessage)
        }
        // The Firestore log runs for every push, including ones processMessage later ignores.
        scope.launch(Dispatchers.IO) {
            fireStoreManager.sendLogPush(remoteMessage)
        }
    }

    private suspend fun processMessage(message: RemoteMessage) {
        Log.d("new_fms_message", message.data.toString())
        // Pushes without a "type" data key are ignored here and reach only the Sendbird processor.
        val stringNotificationType = message.data["type"] ?: return
        // Any exception below is recorded to Crashlytics and swallowed, so one bad push never ends
        // the coroutine with an error. That includes the IllegalArgumentException that enumValueOf
        // throws for a name missing from FmsNotificationType.
        try {
            // A logged-out user gets nothing from this method, not even the logout notice.
            if (!userInfoRepository.isLoggedIn()) return
            // The name match is exact and case-sensitive: "order_updated" would not match
            // ORDER_UPDATED.
            val notificationType =
                enumValueOf<FmsNotificationType>(stringNotificationType)

            // Example: for an invisible driver, type FOOD_NOT_READY returns here with no refresh,
            // while ORDER_CANCELLED passes on to its handler.
            val isVisible = userInfoRepository.getIsVisible()
            if (!isVisible) {
                // In case of Invisibility we want to show only following types of pushes
                // ORDER_UPDATED, NEW_ASSIGNED_ORDER, ORDER_CANCELLED, USER_LOGGED_OUT, CHAT_MESSAGE, ORDER_UNASSIGNED,
                // ORDER_STATUS_CHANGED, ORDER_COMPLETED. Other types should be ignored.
                if (
                    notificationType != FmsNotificationType.ORDER_UPDATED
                    && notificationType != FmsNotificationType.NEW_ASSIGNED_ORDER
                    && notificationType != FmsNotificationType.ORDER_CANCELLED
                    && notificationType != FmsNotificationType.USER_LOGGED_OUT
                    && notificationType != FmsNotificationType.CHAT_MESSAGE
                    && notificationType != FmsNotificationType.ORDER_UNASSIGNED
                    && notificationType != FmsNotificationType.ORDER_STATUS_CHANGED
                    && notificationType != FmsNotificationType.ORDER_COMPLETED
                ) {
                    return
                }
            }

            try {
                // A return inside a branch leaves processMessage entirely. So a ROUTE_UPDATED
                // without "route", a FOOD_NOT_READY without "orderId" or a
                // DRIVER_CHANGE_VISIBILITY without "visibility" is dropped with no notice and no
                // refresh. The other branches pass orderId on as nullable and let the handler fall
                // back.
                when (notificationType) {
                    // MESSAGE reads the push's notification block, its title and body, not data
                    // keys.
                    FmsNotificationType.MESSAGE -> handleSimpleMessageNotification(message)
                    FmsNotificationType.NEW_ASSIGNED_ORDER -> handleNewAssignedOrder(message.data)
                    FmsNotificationType.UNASSIGNED_ORDER -> handleUnassignedOrderNotification(message.data["orderId"])
                    FmsNotificationType.ASSIGNED_ORDER -> handleAssignedOrderNotification(message.data["orderId"])
                    FmsNotificationType.ORDER_UPDATED -> handleOrderUpdatedNotification(message.data["orderId"])
                    FmsNotificationType.ROUTE_UPDATED -> {
                        val route = message.data["route"] ?: return
                        handleRouteUpdatedNotification(route, message.data["orderId"])
                    }
                    FmsNotificationType.ORDER_CANCELLED -> handleOrderCancelledNotification(message.data)
                    FmsNotificationType.FOOD_NOT_READY -> {
                        val orderId = message.data["orderId"] ?: return
                        handleFoodNotReadyNotification(orderId)
                    }
                    FmsNotificationType.USER_LOGGED_OUT -> handleUserLoggedOutNotification(message.data)
                    FmsNotificationType.CHAT_MESSAGE -> handleNewDispatcherChat(message.data)
                    FmsNotificationType.DRIVER_CHANGE_VISIBILITY -> {
                        val visibility = message.data["visibility"] ?: return
                        handleChangeVisibilityNotification(visibility)
                    }
                    FmsNotificationType.ORDER_UNASSIGNED -> handleUOrderUnassignedNotification(message.data["orderId"])
                    FmsNotificationType.ORDER_STATUS_CHANGED -> handleOrderStatusChangeNotification(message.data["orderId"])
                    FmsNotificationType.ORDER_COMPLETED -> handleCompleteOrderNotification(message.data["orderId"])
                    FmsNotificationType.UPCOMING_ORDER -> handleUpcomingOrderNotification(message)
                    FmsNotificationType.ORDER_READY_FOR_PICKUP -> handleOrderReadyNotification(message.data["orderId"])
                }
            } catch (e: IllegalArgumentException) {
                Crashlytics.recordException(e)
                Log.e("FSM", "Unsupported notification type: $stringNotificationType", e)
            }
        } catch (e: Exception) {
            Crashlytics.recordException(e)
        }
    }

    /**
     * Notifies about an upcoming order and opens the route screen on tap. The string resource is
     * formatted with the number of orders, the pickup name and the minutes left, in that order,
     * taken as they are from the payload.
     */
    private suspend fun handleUpcomingOrderNotification(message: RemoteMessage) {
        val orderId = message.data["orderId"]
        val pickUpName = message.data["pickUpName"]
        val minutesLeft = message.data["minutesLeft"]
        val numberOfOrders = message.data["numberOfOrders"]

        // The spread operator passes the array's three values as separate format arguments; a
        // missing key arrives as null.
        val text = resources.getString(R.string.upcoming_orders, *arrayOf(numberOfOrders, pickUpName, minutesLeft))

        val context = applicationContext

        // Unlike most handlers here, this one builds the notice on the channel id returned by
        // createMainNotificationChannel.
        val channelId = NotificationsManager.createMainNotificationChannel(context)
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("intentActionOpenMyRouteScreen", true)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // Request code 16 and the single MyRoute extra are also used by
        // handleRouteUpdatedNotification. So while one of these PendingIntents is unsent, the
        // other handler gets the same object, with the same effect on tap.
        val pendingIntent = PendingIntent.getActivity(context, 16, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)

        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // On Android 8.0 and later the channel's settings decide sound, vibration and lights, so
        // setSound, setVibrate and setLights take effect only on older releases. The vibrate
        // pattern waits 1 s, then alternates 1 s on and 1 s off twice; the light blinks 3 s on, 3
        // s off.
        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                channelId
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(text)
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        // Keying by orderId.hashCode() makes a later notice for the same order replace this one,
        // whichever handler posts it; for example "abc" always maps to 96354. Without an orderId a
        // random id is used, so the notice stacks instead.
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        // Statuses are refreshed after notify, so the refresh does not hold back the notice.
        ordersRepository.updateStatusApiForTime()
    }

    /**
     * Acts only when the payload's sessionId equals the stored sessionKey, so a logout for another
     * session is ignored. Kotlin's == treats two nulls as equal, so a missing sessionId with no
     * stored key also proceeds.
     */
    private suspend fun handleUserLoggedOutNotification(messageData: Map<String, String>) {
        val context = applicationContext
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // Request code 13 is shared with handleSimpleMessageNotification. Both intents carry no
        // extras, so either can get the other's unsent PendingIntent.
        val pendingIntent = PendingIntent.getActivity(context, 13, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The channel is set up before the notice is built; the builder names the channel by its
        // literal id.
        NotificationsManager.createMainNotificationChannel(context)
        val sessionId = messageData["sessionId"]
        if (userInfoRepository.sessionKey == sessionId) {

            val text = resources.getString(R.string.user_has_been_logged_out)
            val title = resources.getString(R.string.app_name)
            val notificationBuilder =
                NotificationCompat.Builder(
                    context,
                    "Cartwheel_push_notifications_channel"
                )
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.main_app_icon_driver
                        )
                    )
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSound(soundUri)
                    .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    .setLights(Color.RED, 3000, 3000)

            val notificationManager = NotificationManagerCompat.from(context)
            // Clears every notice this app has posted, so only the logout notice remains in the
            // shade.
            notificationManager.cancelAll()
            notificationManager.notify(getNewIdForNotification(), notificationBuilder.build())

            // Suspends for 2000 ms on the Main dispatcher without blocking it. The logout notice
            // is already posted when forceLogout runs.
            delay(TimeUnit.SECONDS.toMillis(2))
            loginManager.forceLogout()
        }
    }

    /**
     * Notifies that an order was cancelled and passes MainActivity the order id and the
     * cancellation time as extras. It then refreshes statuses and reloads today's history.
     */
    private suspend fun handleOrderCancelledNotification(messageData: Map<String, String>) {
        val context = applicationContext
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("intentOrderCancelled", true)
        // The order id extra is left out when the payload has none; MainActivity then gets only
        // the flag and the date.
        messageData["orderId"]?.let {
            intent.putExtra("intentOrderCancelledOrderId", it)
        }
        // Falls back to today's midnight in the form MainActivity parses, so the extra is always present.
        val orderCancelledDate: String = messageData["cancelledDate"] ?: "${LocalDate.now()} 00:00:00.000"
        intent.putExtra("intentOrderCancelledDate", orderCancelledDate)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // Fixed request code 15: while an earlier cancellation PendingIntent is still unsent,
        // getActivity returns it with its old order id and date extras.
        val pendingIntent = PendingIntent.getActivity(context, 15, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        NotificationsManager.createMainNotificationChannel(context)
        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                "Cartwheel_push_notifications_channel"
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(context.resources.getString(R.string.order_has_been_canceled))
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        // This uses the same order-id hash as the assigned and updated notices for that order, so
        // the cancellation notice replaces them.
        notificationManager.notify(
            messageData["orderId"]?.hashCode() ?: getNewIdForNotification(),
            notificationBuilder.build()
        )

        // Statuses are refreshed first. Then history for LocalDate.now() is loaded through the
        // Sync call, whereas the completion handler uses loadHistoryCacheForDayIfNotInCache.
        ordersRepository.updateStatusApiForTime()
        val selectedDate = LocalDate.now()
        ordersRepository.loadHistoryCacheForDaySync(selectedDate)
    }

    /**
     * Shows the push's own notification title and body. A push without a body shows nothing, and a
     * missing title falls back to the app name. Not suspend, so it never waits on repositories.
     */
    private fun handleSimpleMessageNotification(message: RemoteMessage) {
        val context = applicationContext
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = PendingIntent.getActivity(context, 13, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        NotificationsManager.createMainNotificationChannel(context)
        val text = message.notification?.body
        val title = message.notification?.title ?: resources.getString(R.string.app_name)
        if (text != null) {
            val notificationBuilder =
                NotificationCompat.Builder(
                    context,
                    "Cartwheel_push_notifications_channel"
                )
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.main_app_icon_driver
                        )
                    )
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSound(soundUri)
                    .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    .setLights(Color.RED, 3000, 3000)

            val notificationManager = NotificationManagerCompat.from(context)
            // The random id makes each such message stack instead of replacing the previous one.
            notificationManager.notify(getNewIdForNotification(), notificationBuilder.build())
        }
    }

    /**
     * Notifies that an order was assigned and opens the new-orders screen. Unlike
     * handleNewAssignedOrder, it posts on the fixed main channel id with no scroll target and no
     * sound choice.
     */
    private suspend fun handleAssignedOrderNotification(orderId: String?) {
        val context = applicationContext
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("intentActionOpenNewOrdersScreen", true)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // Extras are not part of a PendingIntent's identity. While an unsent PendingIntent with
        // this request code and target exists, getActivity returns it unchanged, so notices whose
        // intents differ only in extras need their own codes. FLAG_ONE_SHOT drops the PendingIntent once it has been sent.
        val pendingIntent = PendingIntent.getActivity(context, 12, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        NotificationsManager.createMainNotificationChannel(context)

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                "Cartwheel_push_notifications_channel"
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.main_app_icon_driver
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(
                    context.resources.getString(R.string.you_have_an_order_assigned_to_you_re_notify)
                )
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        ordersRepository.updateStatusApiForTime()
    }

    /**
     * Not suspend: posts a completion notice that opens the history screen, then asks for today's
     * history if that day is not cached. No status refresh happens here.
     */
    private fun handleCompleteOrderNotification(orderId: String?) {
        val context = applicationContext
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("intentActionOpenHistoryScreen", true)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // Request code 18 appears only in this handler.
        val pendingIntent = PendingIntent.getActivity(context, 18, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        NotificationsManager.createMainNotificationChannel(context)

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                "Cartwheel_push_notifications_channel"
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.main_app_icon_driver
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(getString(R.string.the_order_has_been_complete))
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        val selectedDate = LocalDate.now()
        ordersRepository.loadHistoryCacheForDayIfNotInCache(selectedDate)
    }

    /**
     * Picks the channel, the sound and the tap target from the payload and the user's settings.
     * "autoAcceptEnabled" goes through String?.toBoolean(), which is true only for "true" in any
     * letter case; a missing key gives false.
     */
    private suspend fun handleNewAssignedOrder(messageData: Map<String, String>) {
        val orderWasAutoAccepted = messageData["autoAcceptEnabled"].toBoolean()
        val context = applicationContext
        // first() takes the setting's current value once. With it on, the loud-sound
        // assigned-order channel is created and used; with it off, the regular assigned-order
        // channel.
        val isUniqueSoundEnabled = userInfoRepository.getUniqueNotificationSoundForAssignedOrdersIsOn().first()
        val channelId = if (isUniqueSoundEnabled) NotificationsManager.createNewAssignedOrderNotificationChannelWithLoudSound(context)
        else NotificationsManager.createNewAssignedOrderNotificationChannel(context)
        val intent = Intent(context, MainActivity::class.java)

        val orderId = messageData["orderId"]

        // There are three tap targets. Auto-accepted opens the route screen. Not auto-accepted
        // with orderId "42" opens new orders scrolled to 42. Not auto-accepted without an id opens
        // the new-orders list.
        if (!orderWasAutoAccepted) {
            if (orderId != null) {
                intent.putExtra("intentActionOpenNewOrdersScreenWithScrollToId", orderId)
            } else {
                intent.putExtra("intentActionOpenNewOrdersScreen", true)
            }
        } else {
            intent.putExtra("intentActionOpenMyRouteScreen", true)
        }

        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // Fixed request code 11: while an earlier notice of this kind is unsent, its PendingIntent
        // and scroll target are reused.
        val pendingIntent = PendingIntent.getActivity(context, 11, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)
        val isUniqueSoundSettingEnabled = userInfoRepository.getUniqueNotificationSoundForAssignedOrdersIsOn().first()
        // With the same setting on, a sound URI inside the app package is used; with it off, the
        // default notification sound.
        val soundUri: Uri =
            if (isUniqueSoundSettingEnabled) {
                Uri.parse("android.resource://ru.zalnotia.gr.driver/2131820545")
            } else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        Log.d("new_assigned_order_push", messageData.toString())

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                channelId
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(context.resources.getString(R.string.you_have_an_order_assigned_to_you))
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        ordersRepository.updateStatusApiForTime()
    }

    /**
     * Acts only on the exact value "off"; "on" or any other value is ignored and nothing is
     * posted.
     */
    private suspend fun handleChangeVisibilityNotification(newVisibility: String) {
        if (newVisibility == "off") {
            val context = applicationContext
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            NotificationsManager.createMainNotificationChannel(context)

            val notificationBuilder =
                NotificationCompat.Builder(
                    context,
                    "Cartwheel_push_notifications_channel"
                )
                    .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.driverlogo
                        )
                    )
                    .setAutoCancel(true)
                    .setContentTitle(resources.getString(R.string.app_name))
                    .setContentText("Your visibility has been turned off")
                    .setSound(soundUri)
                    .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    .setLights(Color.RED, 3000, 3000)

            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(getNewIdForNotification(), notificationBuilder.build())

            // Local invisibility is set only after the notice has been posted.
            visibilityManager.setInvisible(true)
        }
    }

    /**
     * Announces that new orders are available and opens the new-orders screen. The new-orders
     * sound setting decides the channel: the loud new-order channel when on, the main channel when
     * off.
     */
    private suspend fun handleUnassignedOrderNotification(orderId: String?) {

        val context = applicationContext
        val isUniqueSoundSettingEnabled = userInfoRepository.getUniqueNotificationSoundForNewOrdersIsOn().first()

        val channelId = if (isUniqueSoundSettingEnabled) {
            NotificationsManager.createNewOrderNotificationChannelWithLoudSound(context)
        } else {
            NotificationsManager.createMainNotificationChannel(context)
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("intentActionOpenNewOrdersScreen", true)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // Request code 8, unlike handleUOrderUnassignedNotification's 17, so the two
        // identical-looking intents never share a PendingIntent.
        val pendingIntent = PendingIntent.getActivity(context, 8, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)
        val isUniqueSoundEnabled = userInfoRepository.getUniqueNotificationSoundForNewOrdersIsOn().first()
        val soundUri: Uri =
            if (isUniqueSoundEnabled) {
                Uri.parse("android.resource://ru.zalnotia.gr.driver/2131820545")
            } else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                channelId
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText("New orders available")
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        // Keyed by the order hash, so a repeat push for the same order replaces this notice rather
        // than adding one.
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        ordersRepository.updateStatusApiForTime()
    }

    /**
     * Tells the driver an order was removed from them and opens the new-orders screen. Channel and
     * sound follow the new-orders sound setting, as in handleUnassignedOrderNotification.
     */
    private suspend fun handleUOrderUnassignedNotification(orderId: String?) {
        val context = applicationContext
        val isUniqueSoundSettingEnabled = userInfoRepository.getUniqueNotificationSoundForNewOrdersIsOn().first()

        val channelId = if (isUniqueSoundSettingEnabled) {
            NotificationsManager.createNewOrderNotificationChannelWithLoudSound(context)
        } else {
            NotificationsManager.createMainNotificationChannel(context)
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("intentActionOpenNewOrdersScreen", true)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = PendingIntent.getActivity(context, 17, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)
        val isUniqueSoundEnabled = userInfoRepository.getUniqueNotificationSoundForNewOrdersIsOn().first()
        val soundUri: Uri =
            if (isUniqueSoundEnabled) {
                Uri.parse("android.resource://ru.zalnotia.gr.driver/2131820545")
            } else RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                channelId
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(getString(R.string.the_order_has_been_removed_from_you))
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        ordersRepository.updateStatusApiForTime()
    }

    /**
     * Chooses the tap target from the cached order list, then posts the notice and checks whether
     * a pickup selection must be cleared. The search covers only orders, not unassignedOrders.
     */
    private suspend fun handleOrderUpdatedNotification(orderId: String?) {
        val context = applicationContext
        val intent = Intent(context, MainActivity::class.java)

        if (orderId == null) {
            intent.putExtra("intentActionOpenMyRouteScreen", true)
        } else {
            // first() suspends until the filtered flow emits once. A null result or a missing
            // order falls back to the route screen.
            val orderStatus = ordersRepository.orderStatus.resultFlow.leaveOnlySuccess().first()?.orders
            val foundOrder = orderStatus?.find { it.id == orderId }
            // Example: order "5" cached as ASSIGNED opens new orders scrolled to 5. The same order
            // in any other status opens that order's screen.
            if (foundOrder != null) {
                if (foundOrder.status == OrderStatus.ASSIGNED) {
                    intent.putExtra("intentActionOpenNewOrdersScreenWithScrollToId", orderId)
                } else {
                    intent.putExtra("intentActionOpenOrderWithId", orderId)
                }
            } else {
                intent.putExtra("intentActionOpenMyRouteScreen", true)
            }
        }

        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // A null orderId gets fixed code 10; otherwise a random code from 90000 to 99999 (nextInt
        // returning 1234 gives 91234). So notices for different orders rarely share a
        // PendingIntent and its extras, and they never clash with the fixed codes 8 to 18 used
        // elsewhere.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                if (orderId == null) 10 else Random.nextInt(10000) + 90000,
                intent,
                FLAG_ONE_SHOT or FLAG_IMMUTABLE
            )
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        NotificationsManager.createMainNotificationChannel(context)

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                "Cartwheel_push_notifications_channel"
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText("Your jobs have been updated")
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        // The refresh is requested before the pickup check. The check reads whatever the status
        // flow holds at that moment.
        ordersRepository.updateStatusApiForTime()
        clearOrderCustomSelectionForPickupIfStatusChangedFromBackendSide(orderId)
    }

    /**
     * Posts a status-change notice that always opens the route screen. The order id affects only
     * the notification id and whether the request code is random.
     */
    private suspend fun handleOrderStatusChangeNotification(orderId: String?) {
        val context = applicationContext
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("intentActionOpenMyRouteScreen", true)

        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        // Same request-code rule as in handleOrderUpdatedNotification: 10 without an order id,
        // otherwise 90000 to 99999.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                if (orderId == null) 10 else Random.nextInt(10000) + 90000,
                intent,
                FLAG_ONE_SHOT or FLAG_IMMUTABLE
            )
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        NotificationsManager.createMainNotificationChannel(context)

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                "Cartwheel_push_notifications_channel"
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(getString(R.string.the_order_status_has_been_changed))
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        ordersRepository.updateStatusApiForTime()
        clearOrderCustomSelectionForPickupIfStatusChangedFromBackendSide(orderId)
    }

    /**
     * Builds the text from the cached order when found, giving its pickup title followed by " is
     * ready", and otherwise "Order is ready". The tap target follows the same rules as in
     * handleOrderUpdatedNotification.
     */
    private suspend fun handleOrderReadyNotification(orderId: String?) {

        val orders = ordersRepository.orderStatus.resultFlow.leaveOnlySuccess().first()?.orders
        val foundOrder = orders?.find { it.id == orderId }

        val text = if (foundOrder != null) {
            GetTextForUIUseCase.getOrderOnPickupTitle(foundOrder) + " is ready"
        } else {
            "Order is ready"
        }

        val context = applicationContext
        val intent = Intent(context, MainActivity::class.java)

        if (orderId != null) {
            // Reads the success-only status flow a second time for the tap target. If the cached
            // status changed in between, this order can differ from the one used for the text.
            val currentOrder = ordersRepository.orderStatus.resultFlow.leaveOnlySuccess().first()?.orders?.find { it.id == orderId }
            if (currentOrder != null) {
                if (currentOrder.status == OrderStatus.ASSIGNED) {
                    intent.putExtra("intentActionOpenNewOrdersScreenWithScrollToId", orderId)
                } else {
                    intent.putExtra("intentActionOpenOrderWithId", orderId)
                }
            } else {
                intent.putExtra("intentActionOpenMyRouteScreen", true)
            }
        } else {
            intent.putExtra("intentActionOpenMyRouteScreen", true)
        }

        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                if (orderId == null) 10 else Random.nextInt(10000) + 90000,
                intent,
                FLAG_ONE_SHOT or FLAG_IMMUTABLE
            )
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        NotificationsManager.createMainNotificationChannel(context)

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                "Cartwheel_push_notifications_channel"
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(text)
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        ordersRepository.updateStatusApiForTime()
        clearOrderCustomSelectionForPickupIfStatusChangedFromBackendSide(orderId)
    }

    /**
     * Reads the status flow's first value without waiting for a success. Any other state gives
     * empty lists, and nothing is cleared. Unlike the handlers above, it searches unassignedOrders
     * as well as orders.
     */
    private suspend fun clearOrderCustomSelectionForPickupIfStatusChangedFromBackendSide(orderId: String?) {
        val existingOrders = (ordersRepository.orderStatus.resultFlow.first() as? LoadingState.Success)?.data?.orders ?: listOf()
        val existingUnassignedOrders = (ordersRepository.orderStatus.resultFlow.first() as? LoadingState.Success)?.data?.unassignedOrders ?: listOf()
        val allOrders = existingOrders + existingUnassignedOrders
        // Example: order "7" listed in unassignedOrders as UNASSIGNED has its pickup selection
        // cleared; in any other status it is left as it is.
        val order = allOrders.firstOrNull { it.id == orderId }

        if (order != null && (order.status == OrderStatus.UNASSIGNED || order.status == OrderStatus.ASSIGNED)) { // clear the local pickup selection if the order is UNASSIGNED or ASSIGNED on backend side
            clearOrderCustomSelectionForPickupUseCase.invoke(order)
        }
    }

    /**
     * Posts no notice; it only asks the repository to refresh statuses.
     */
    private suspend fun handleFoodNotReadyNotification(orderId: String) {
        ordersRepository.updateStatusApiForTime()
    }

    /**
     * Notifies that the route changed and opens the route screen. The notice is keyed by the order
     * hash when an id is given, and by a random id otherwise.
     */
    private suspend fun handleRouteUpdatedNotification(route: String, orderId: String?) {

        val context = applicationContext
        val channelId = NotificationsManager.createMainNotificationChannel(context)
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("intentActionOpenMyRouteScreen", true)
        intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = PendingIntent.getActivity(context, 16, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)

        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                channelId
            )
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_small_logo_for_notifications)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.driverlogo
                    )
                )
                .setAutoCancel(true)
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText("Your route has been updated")
                .setSound(soundUri)
                .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                .setLights(Color.RED, 3000, 3000)

        val notificationManager = NotificationManagerCompat.from(context)
        val notificationId = orderId?.hashCode() ?: getNewIdForNotification()
        Log.d("notificationId", "$notificationId")
        notificationManager.notify(notificationId, notificationBuilder.build())

        ordersRepository.updateStatusApiForTime()
    }

    /**
     * Posts only when the stored dispatcher chat URL differs from the payload's channelUrl, so
     * messages on that stored channel produce no notice here.
     */
    private fun handleNewDispatcherChat(messageData: Map<String, String>) {
        if (userInfoRepository.dispatcherChatUrl != messageData["channelUrl"]) {
            val context = applicationContext
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("intentActionOpenChat", true)
            intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
            val pendingIntent = PendingIntent.getActivity(context, 14, intent, FLAG_ONE_SHOT or FLAG_IMMUTABLE)

            // Fixed id 107: each new chat notice replaces the previous one instead of stacking.
            // Request code 14 belongs to this handler alone.
            NotificationsManager.showStandardNotification(
                context,
                107,
                pendingIntent,
                "New message",
                "New message waiting for you in the chat!"
            )
        }
    }

    /**
     * Random id from 0 to Int.MAX_VALUE - 1, never negative. Two draws can collide and replace a
     * notice, but that is rare across this range.
     */
    private fun getNewIdForNotification() = Random.nextInt(0, Int.MAX_VALUE)

    companion object {
        private const val LOGGED_OUT_AFTER_LOGIN_TIMEOUT_IN_MINUTES = 2
    }
}
