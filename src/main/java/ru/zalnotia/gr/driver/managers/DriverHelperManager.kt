/*
 * Watches the driver's location and order state to raise reminder notifications. startFromActivity
 * registers exit listeners on the nearby-points repository. On each location update it splits
 * current orders into nearby pickups and nearby dropoffs, and a minute loop prompts about ASAP
 * orders while the driver is not visible. startFromBackground runs its own minute loop on a
 * separate scope, prompting when the driver stays visible long after the app was paused;
 * stopFromBackground cancels that loop. Each notice builds PendingIntents to MainActivity or
 * AppActionsBroadcastReceiver whose extras name the screen to open and the notification id to
 * dismiss.
 */
package ru.zalnotia.gr.driver.managers

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.broadcastreceiver.AppActionsBroadcastReceiver
import ru.zalnotia.gr.driver.datasources.local.driverhelper.DriverHelperDao
import ru.zalnotia.gr.driver.datasources.local.driverhelper.FutureToAsapOrderAlreadyNotified
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.repositories.NearbyPointsRepository
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import ru.zalnotia.gr.driver.utils.contains
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess
import ru.zalnotia.gr.driver.utils.notContains

@Singleton
class DriverHelperManager @Inject constructor(
    private val context: Context,
    private val userInfoRepository: UserInfoRepository,
    private val ordersRepository: OrdersRepository,
    private val pointsRepository: NearbyPointsRepository,
    private val visibilityManager: VisibilityManager,
    private val driverHelperDao: DriverHelperDao,
) {

    /**
     * Set by startFromActivity and read once per pass by the foreground minute loop as its
     * condition, so the loop only reacts to it after its current delay ends.
     */
    private var isWorking = false
    /**
     * Set true by startFromBackground and false by stopFromBackground; the background loop checks
     * it at the top of each pass.
     */
    private var isWorkingOnBackground = false
    /**
     * Recomputed on each read. FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take
     * the new extras, and FLAG_IMMUTABLE stops receivers from altering the intent.
     */
    private val actionPendingIntentFlag: Int
        get() = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /**
     * Both scopes run on the main dispatcher under a SupervisorJob, so one failing child does not
     * cancel its siblings. Keeping them apart lets stopFromBackground cancel only background work.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val backgroundScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun startFromActivity() {
        isWorking = true

        scope.launch {
            // Listeners are registered before collect because collect suspends for as long as the
            // location flow runs; code placed after it would not be reached.
            pointsRepository.setOnVisitedPickupExitListener(::notifyVisitedPickupExit)
            pointsRepository.setOnVisitedDropoffExitListener(::notifyVisitedDropoffExit)

            userInfoRepository.location.collect { location ->
                val pickupsValue = ordersRepository.orderStatus.resultFlow.leaveOnlySuccess().first()
                val nearbyPickupPoints = pickupsValue?.orders?.filter { order ->
                    val distanceBetweenDriverAndPickup = SphericalUtil
                        .computeDistanceBetween(
                            location,
                            LatLng(order.restaurant.latitude, order.restaurant.longitude)
                        )

                    // Strictly below the threshold and not yet picked up. For example, an order
                    // whose restaurant is 300 m away with pickup incomplete is kept, while one at
                    // 400 m, or with pickup complete, is dropped.
                    distanceBetweenDriverAndPickup < NEARBY_DISTANCE_IN_METERS &&
                            !order.pickupIsComplete
                } ?: emptyList()

                // The whole filtered list is passed on every update, including an empty list when
                // nothing is near.
                pointsRepository.setNearbyPickups(nearbyPickupPoints)

                // Dropoffs measure to the order's own coordinates and require pickupIsComplete,
                // the opposite of the pickup test, so for the same data an order lands in at most
                // one list.
                val dropoffsValue = ordersRepository.orderStatus.resultFlow.leaveOnlySuccess().first()
                val nearbyDropoffPoints = dropoffsValue?.orders?.filter { order ->
                    val distanceBetweenDriverAndDropoff = SphericalUtil
                        .computeDistanceBetween(
                            location,
                            LatLng(order.latitude, order.longitude)
                        )

                    distanceBetweenDriverAndDropoff < NEARBY_DISTANCE_IN_METERS &&
                            order.pickupIsComplete
                } ?: emptyList()

                pointsRepository.setNearbyDropoffs(nearbyDropoffPoints)
            }
        }

        scope.launch {
            while (isWorking) {
                // The check runs only while the driver is not visible; while visible, a pass does
                // nothing but wait.
                if (!visibilityManager.isVisible.first()) {
                    val value = ordersRepository.orderStatus.resultFlow.leaveOnlySuccess().first()
                    val activeOrders = value?.orders?.filter { it.isAsapOrder }

                    // A null from the DAO becomes an empty list, so every active ASAP order then
                    // counts as not yet notified.
                    val featureToAsapOrdersAlreadyNotified = driverHelperDao.getFeatureToAsapOrdersAlreadyNotified().orEmpty()

                    // checking first if activeOrders is not null;
                    // then if any of those orders was not notified yet;
                    // if so - insert the orders to the list of already notified and notify visibility off
                    if (activeOrders != null && activeOrders.contains { activeOrder ->
                            featureToAsapOrdersAlreadyNotified.notContains { activeOrder.id == it.orderId }
                        }) {
                        // The active ASAP orders not yet recorded are recorded (the table holds one
                        // row per order), and one notification covers them all. Once all are
                        // recorded, later loops stay silent.
                        activeOrders.filter { order -> featureToAsapOrdersAlreadyNotified.notContains { order.id == it.orderId } }
                            .map { order -> driverHelperDao.insert(FutureToAsapOrderAlreadyNotified(order.id)) }
                        // The notice always uses id 105, so a later one replaces an earlier one
                        // still showing.
                        notifyVisibilityOff()
                    }
                }

                // A pass runs immediately on start and then once every 60,000 ms.
                delay(60000)
            }
        }
    }

    fun startFromBackground() {
        isWorkingOnBackground = true

        backgroundScope.launch {
            // Unlike the foreground loop, the first check happens only after one minute.
            delay(60000)
            while (isWorkingOnBackground) {

                if (!userInfoRepository.additionalNotificationsIsOn.first()) {
                    // Leaving the loop ends this coroutine for good; checks resume only after
                    // startFromBackground is called again.
                    break
                }

                val appPausedDateTime = userInfoRepository.getAppPausedDateTime()

                val isVisible = visibilityManager.isVisible.first()

                // Prompts only when the driver is visible and a pause time was stored; a null
                // pause time skips the pass.
                if (isVisible && appPausedDateTime != null) {
                    // MINUTES.between counts whole minutes and truncates. A pause at 10:00 with
                    // now at 12:05 gives 125, which reaches 120; 119 minutes 59 seconds gives 119,
                    // which does not.
                    val minutesFromLastVisited = ChronoUnit.MINUTES.between(appPausedDateTime, LocalDateTime.now())
                    val hasHitNotifyTimeFromLastPause = minutesFromLastVisited >= VISIBILITY_ON_MINUTES_TO_NOTIFY

                    val visibilityOnLastTimeNotify = userInfoRepository.getVisibilityOnLastTimeNotify()
                    // A null last-notify time makes this false, but the condition below accepts
                    // null separately, so the first prompt depends only on the pause time.
                    val hasHitNotifyTimeFromLastNotify =
                        visibilityOnLastTimeNotify != null && ChronoUnit.MINUTES.between(visibilityOnLastTimeNotify, LocalDateTime.now()) >= VISIBILITY_ON_MINUTES_TO_NOTIFY_AGAIN

                    // checking if the notification should be sent (again)
                    if (hasHitNotifyTimeFromLastPause && ( visibilityOnLastTimeNotify == null || hasHitNotifyTimeFromLastNotify) ) {
                        // The time is saved before posting, so the next pass measures from now.
                        // While conditions hold, prompts repeat at most every
                        // VISIBILITY_ON_MINUTES_TO_NOTIFY_AGAIN minutes.
                        userInfoRepository.saveVisibilityOnNotifyNow()
                        notifyVisibilityOn()
                    }
                }

                delay(60000)
            }
        }
    }

    fun stopFromBackground() {
        isWorkingOnBackground = false
        // Cancelling interrupts the loop even during its delay. The flag alone would stop it only
        // after the delay. Only the children are cancelled, so a later start can launch again.
        backgroundScope.coroutineContext.cancelChildren()
    }

    /**
     * Future orders are skipped. The function suspends because it reads the stops flow to pick
     * which screen the notice opens.
     */
    private suspend fun notifyVisitedPickupExit(order: Order) {
        if (order.isFutureOrder) return

        val actionOpenMainScreen = Intent(context, MainActivity::class.java)

        // checking if there are any other pickups in the stop;
        // if yes - go to MyRoute screen so the next restaurant can be selected;
        // if no - open the order
        val stop = ordersRepository.stops.leaveOnlySuccess().first()?.find {
            // The `== true` turns a null stopItems list into a non-match.
            it.stopItems?.contains { stopItem -> stopItem.orderId == order.id } == true
        }

        // True when the same stop holds another order not yet PICKED_UP. Example: a stop with
        // orders A and B where B is not picked up. Exiting after A gives true, so the notice opens
        // My Route; with A alone it gives false and opens order A.
        val hasOtherPickupsInStop = stop?.stopItems?.map { it.order }?.contains { it.id != order.id && it.status != OrderStatus.PICKED_UP } == true

        if (hasOtherPickupsInStop) {
            actionOpenMainScreen.putExtra("intentActionOpenMyRouteScreen", true)
        } else {
            actionOpenMainScreen.putExtra("intentActionOpenOrderWithId", order.id)
        }

        // SINGLE_TOP with CLEAR_TOP reuses a running MainActivity instance and hands it the new
        // intent instead of stacking a second one.
        actionOpenMainScreen.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Request code 0 with FLAG_UPDATE_CURRENT means a later pickup notice rewrites this
        // PendingIntent's extras.
        val openMainScreenPendingIntent = PendingIntent.getActivity(
            context, 0, actionOpenMainScreen, actionPendingIntentFlag
        )

        val appName = context.resources.getString(R.string.app_name)

        val message = context.resources.getString(R.string.are_you_on_your_way_to_deliver_already_dont_forget_to_complete_pickup_in_the_app)

        // Fixed id 103, so a new pickup reminder replaces any earlier one still shown.
        NotificationsManager.showStandardNotification(context, 103,
            openMainScreenPendingIntent, appName, message)
    }

    private fun notifyVisitedDropoffExit(order: Order) {
        val actionOpenConfirmDropoffScreen = Intent(context, MainActivity::class.java)
        actionOpenConfirmDropoffScreen.putExtra("intentActionOpenOrderWithId", order.id)
        actionOpenConfirmDropoffScreen.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

        // Each notice uses its own request code (0 to 7). PendingIntents that match on intent and
        // code but differ only in extras would otherwise collapse into one.
        val openConfirmDropoffScreenPendingIntent = PendingIntent.getActivity(
            context, 1, actionOpenConfirmDropoffScreen, actionPendingIntentFlag
        )

        val appName = context.resources.getString(R.string.app_name)

        val message = context.resources.getString(R.string.did_you_complete_the_delivery_already_dont_forget_to_complete_dropoff_in_the_app)

        NotificationsManager.showStandardNotification(context, 104,
            openConfirmDropoffScreenPendingIntent, appName, message)
    }

    private fun notifyVisibilityOff() {
        val openMainScreenIntent = Intent(context, MainActivity::class.java)
        openMainScreenIntent.putExtra("intentActionOpenMyRouteScreen", true)
        openMainScreenIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP

        val openMainScreenPendingIntent = PendingIntent.getActivity(
            context,
            2,
            openMainScreenIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // dismissing is handled by a broadcast receiver instead of MainActivity
        val keepOffDismissNotificationIntent = Intent(
            context,
            AppActionsBroadcastReceiver::class.java
        )
        keepOffDismissNotificationIntent.action = "actionDismissNotification"
        // Carries the id 105 used when posting below, so the receiver knows which notification the
        // Keep off button refers to.
        keepOffDismissNotificationIntent.putExtra("notificationIdToDismiss", 105)

        val keepOffDismissNotificationPendingIntent = PendingIntent.getBroadcast(
            context,
            3, keepOffDismissNotificationIntent, actionPendingIntentFlag
        )

        val keepOffAction = NotificationCompat.Action.Builder(
            0,
            context.getString(R.string.keep_off),
            keepOffDismissNotificationPendingIntent
        ).build()


        val openNewOrdersScreenIntent = Intent(context, MainActivity::class.java)
        // MainActivity receives both the request to turn visibility on and id 105 to dismiss,
        // because tapping an action does not clear the notification by itself.
        openNewOrdersScreenIntent.putExtra("intentActionTurnOnVisibility", true)
        openNewOrdersScreenIntent.putExtra(
            "notificationIdToDismiss",
            105
        )
        openNewOrdersScreenIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        val openNewOrdersScreenPendingIntent = PendingIntent.getActivity(
            context,
            4,
            openNewOrdersScreenIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationAction = NotificationCompat.Action.Builder(
            0,
            context.getString(R.string.turn_on),
            openNewOrdersScreenPendingIntent
        ).build()

        val appName = context.resources.getString(R.string.app_name)

        val message = context.resources.getString(R.string.this_order_will_be_ready_to_go_out_soon_turn_on_visibility_to_manage_orders)
        // Actions appear in argument order: Turn on first, then Keep off.
        NotificationsManager.showStandardNotification(
            context,
            105,
            openMainScreenPendingIntent,
            appName,
            message,
            notificationAction,
            keepOffAction
        )
    }

    private fun notifyVisibilityOn() {
        val openMainScreenIntent = Intent(context, MainActivity::class.java)
        openMainScreenIntent.putExtra("intentActionOpenNewOrdersScreen", true)
        openMainScreenIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP

        val openMainScreenPendingIntent = PendingIntent.getActivity(
            context,
            5,
            openMainScreenIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // dismissing is handled by a broadcast receiver instead of MainActivity
        val keepOnDismissNotificationIntent = Intent(
            context,
            AppActionsBroadcastReceiver::class.java
        )
        keepOnDismissNotificationIntent.action = "actionDismissNotification"
        // Same dismiss action as the visibility-off notice but with id 106, matching the
        // notification this builds.
        keepOnDismissNotificationIntent.putExtra(
            "notificationIdToDismiss",
            106
        )

        val keepOnDismissNotificationPendingIntent = PendingIntent.getBroadcast(
            context,
            6, keepOnDismissNotificationIntent, actionPendingIntentFlag
        )
        val keepOnAction = NotificationCompat.Action.Builder(
            0,
            context.getString(R.string.keep_on),
            keepOnDismissNotificationPendingIntent
        ).build()
        //end dismiss button here

        val pauseOrderIntent = Intent(context, MainActivity::class.java)
        pauseOrderIntent.putExtra("intentActionOpenNewOrdersScreen", true)
        // Carries both the new-orders screen extra and the turn-off extra, so MainActivity opens
        // that screen and switches visibility off in one launch.
        pauseOrderIntent.putExtra("intentActionTurnOffVisibility", true)
        pauseOrderIntent.putExtra(
            "notificationIdToDismiss",
            106
        )
        pauseOrderIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pauseOrderPendingIntent = PendingIntent.getActivity(
            context,
            7,
            pauseOrderIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val pauseOrderAction = NotificationCompat.Action.Builder(
            0,
            context.getString(R.string.turn_off),
            pauseOrderPendingIntent
        ).build()

        val appName = context.resources.getString(R.string.app_name)

        val message = context.resources.getString(R.string.are_you_still_there_you_havent_worked_with_any_order_for_more_than_2_hours_do_you_want_to_turn_visibility_off)

        // Fixed id 106, so a repeated prompt replaces the previous one; Keep on precedes Turn off.
        NotificationsManager.showStandardNotification(
            context,
            106,
            openMainScreenPendingIntent,
            appName,
            message,
            keepOnAction,
            pauseOrderAction
        )
    }

    companion object {
        /**
         * Distance in meters, compared with a strict less-than for both pickups and dropoffs.
         */
        const val NEARBY_DISTANCE_IN_METERS = 321.868
        const val VISIBILITY_ON_MINUTES_TO_NOTIFY = 120//minutes
        /**
         * Defined from the first interval, so changing VISIBILITY_ON_MINUTES_TO_NOTIFY also
         * changes the repeat interval unless this is given its own value.
         */
        const val VISIBILITY_ON_MINUTES_TO_NOTIFY_AGAIN = VISIBILITY_ON_MINUTES_TO_NOTIFY//minutes
    }
}
