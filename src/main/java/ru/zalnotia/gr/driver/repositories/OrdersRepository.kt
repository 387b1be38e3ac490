/*
 * Polls the server for the driver's order state through orderStatus and derives three flows from
 * each result: offered orders, the route as a list of stops with the current one flagged, and
 * orders merged with locally stored info. Polling starts with startTimer, which gives every timer
 * a lambda returning the login state; the force-update methods trigger extra requests, and
 * stopTimerAndClearAll stops and clears the timers. Separately, it keeps a per-date StateFlow
 * cache of history orders. When the server answers with TooManyRequestsException, a deadline is
 * stored, and until it passes every load writes an Error instead of calling the server.
 */
package ru.zalnotia.gr.driver.repositories

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.CurrencyUnit
import ru.zalnotia.gr.driver.data.DistanceUnit
import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDao
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao
import ru.zalnotia.gr.driver.domain.entities.HistoryOrdersInfo
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.OrdersHolder
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.domain.entities.StopItem
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.domain.usecases.InconsistentOrdersAndRouteStateDetectorUseCase
import ru.zalnotia.gr.driver.utils.TimerObservingData
import ru.zalnotia.gr.driver.utils.contains
import ru.zalnotia.gr.driver.utils.indexOfFirstOrNull
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess
import ru.zalnotia.gr.driver.utils.mapSimpleFlow
import ru.zalnotia.gr.driver.utils.toOrderMap
import ru.zalnotia.gr.driver.utils.toOrdersHolder

@Singleton
class OrdersRepository @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val userInfoRepository: UserInfoRepository,
    ordersDao: OrdersDao,
    orderItemsDao: OrderItemsDao,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val inconsistentOrdersAndRouteStateDetectorUseCase: InconsistentOrdersAndRouteStateDetectorUseCase
) {
    /**
     * SupervisorJob keeps a failed child, such as a history load, from cancelling this scope and
     * the other coroutines launched in it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Each request fetches the order state and marks stops, unassigned orders and the orders list
     * as just updated in the detector. It then converts the response to an OrdersHolder and stamps
     * both order lists with the server's distance and currency units.
     */
    val orderStatus = TimerObservingData(
        request = {
            remoteDataSource.getOrderState().let {
                Log.i("orderStatus", "Repository. orderStatus: ${it.currentOrders.map { it.id }}")
                // The detector timestamps are set before conversion, so they are already set if
                // toOrdersHolder or the settings lookup throws afterwards.
                inconsistentOrdersAndRouteStateDetectorUseCase.setStopsUpdateNow()
                inconsistentOrdersAndRouteStateDetectorUseCase.setUnassignedOrdersUpdateNow()
                inconsistentOrdersAndRouteStateDetectorUseCase.setOrdersListUpdateNow()

                it.toOrdersHolder().let {
                    it.copy(orders = addServerSettingsToOrders(it.orders), unassignedOrders = addServerSettingsToOrders(it.unassignedOrders))
                }
            }
        })

    /**
     * Assigned orders from the main list come first, followed by all unassigned orders; for
     * example orders [A ASSIGNED, B other] with unassigned [C] give [A, C].
     */
    val newOrders = orderStatus.resultFlow.mapSimpleFlow { orders ->
        val ordersAssigned = orders.orders.filter { it.status == OrderStatus.ASSIGNED }
        return@mapSimpleFlow ordersAssigned + orders.unassignedOrders
    }

    @OptIn(ExperimentalStdlibApi::class)
    val stops = orderStatus.resultFlow.mapSimpleFlow { orders ->
        val stopToDo = orders.stopRowInfo.indexOfFirstOrNull {
            it.stopItemsRawInfo.contains { stopRawInfo ->
                StopItem.Status.fromString(stopRawInfo.status) != StopItem.Status.VISITED
                        && !stopRawInfo.isFuture
            }
        }

        return@mapSimpleFlow orders.stopRowInfo.mapIndexed { stopIndex, stopRowInfo ->
            val type = Stop.Type.fromString(stopRowInfo.stopItemsRawInfo[0].type)
            val stopItems = stopRowInfo.stopItemsRawInfo.map { stopItemRawInfo ->
                val orderId = stopItemRawInfo.orderId
                val orderNumber = stopItemRawInfo.orderNumber
                val status = StopItem.Status.fromString(stopItemRawInfo.status)
                val orderFromMainInfo = orders.orders.firstOrNull { it.id == orderId }
                // When an item's order is missing from the main orders list, createFakeOrder
                // supplies the placeholder that the stop's name, address and coordinates are then
                // read from.
                val order = orderFromMainInfo ?: Order.createFakeOrder(orderId)
                StopItem(orderId, order, orderNumber, status)
            }

            // Name, address and coordinates all come from the first item's order: PICKUP uses the
            // restaurant fields and DROPOFF uses the customer fields.
            val oneStopItem = stopItems[0]

            Stop(
                type = type,
                dateTime = stopRowInfo.stopItemsRawInfo.minOf { it.date },
                name = when (type) {
                    Stop.Type.PICKUP -> oneStopItem.order.restaurant.name
                    Stop.Type.DROPOFF -> oneStopItem.order.customerName
                },
                address = when (type) {
                    Stop.Type.PICKUP -> oneStopItem.order.restaurant.address
                    Stop.Type.DROPOFF -> oneStopItem.order.address
                },
                latLng = when (type) {
                    Stop.Type.PICKUP -> LatLng(oneStopItem.order.restaurant.latitude,
                        oneStopItem.order.restaurant.longitude)
                    Stop.Type.DROPOFF -> LatLng(oneStopItem.order.latitude,
                        oneStopItem.order.longitude)
                },
                stopItems = stopItems,
                isCurrent = stopToDo == stopIndex
            )
        }
    }.distinctUntilChanged()

    /**
     * The block re-runs whenever any of the three sources emits. The order-items value is ignored,
     * but its emissions still force a recompute, so orderDetailsIsChecked is read again.
     */
    val ordersWithLocalInfo = combine(
        orderStatus.resultFlow.leaveOnlySuccess(),
        ordersDao.getOrdersInfo(),
        orderItemsDao.getOrderItemsInfo()
    ) { ordersHolder, localOrderInfo, _ ->
        Log.d("orderFlow", "Repository. orders: ${ordersHolder?.orders?.map { it.id }}")

        // A null holder gives null, not an empty list.
        val orders = ordersHolder?.orders ?: return@combine null

        orders.map { order ->
            localOrderInfo.find { it.orderId == order.id }?.let { localInfo ->
                order.copy(
                    localInfo = localInfo.copy(
                        orderDetailsIsChecked = orderItemsDao.orderItemsIsChecked(order),
                    )
                )
            } ?: order
        }
    }

    /**
     * startTimer, stopTimer, forceUpdateAllTimerObservingData and stopTimerAndClearAll all iterate
     * this list.
     */
    private val timerObservingDataLists = listOf(
        orderStatus
    )

    ////////////HISTORY ORDERS//////////////////

    sealed class HistoryCacheItem {
        data class Success(val info: HistoryOrdersInfo) : HistoryCacheItem()
        data class Error(val e: Exception) : HistoryCacheItem()
        // Loading marks a request in flight; loadHistoryCacheForDayIfNotInCache treats it as
        // already present and does not fetch again.
        object Loading : HistoryCacheItem()
    }

    private var pushJob: Job? = null
    /**
     * Before this time passes, both history load methods store an Error with the remaining seconds
     * instead of calling the server.
     */
    private var stopSendingHistoryOrderRequestTime: LocalDateTime? = null

    private val _historyCache: MutableStateFlow<Map<LocalDate, HistoryCacheItem>> = MutableStateFlow(emptyMap())
    val historyCache: StateFlow<Map<LocalDate, HistoryCacheItem>> = _historyCache

    /**
     * Orders from every Success entry are flattened in the map's order, with server units added;
     * dates in Loading or Error contribute nothing.
     */
    val historyOrders = _historyCache.map {
        it.mapNotNull { (_, itemCache) ->
            when (itemCache) {
                is HistoryCacheItem.Success -> addServerSettingsToOrders(itemCache.info.orders)
                is HistoryCacheItem.Error -> null
                is HistoryCacheItem.Loading -> null
            }
        }.flatten()
    }

    /**
     * Server settings are read twice per order, and a null settings value falls back to
     * DEFAULT_UNIT; an empty list returns empty without reading them.
     */
    private suspend fun addServerSettingsToOrders(orders: List<Order>): List<Order> {
        return orders.map {
            it.copy(
                distanceUnit = getSettingsUseCase.getServerSettings().first()?.distanceUnit
                    ?: DistanceUnit.DEFAULT_UNIT,
                currencyUnit = getSettingsUseCase.getServerSettings().first()?.currencyUnit
                    ?: CurrencyUnit.DEFAULT_UNIT
            )
        }
    }

    fun startTimer() {
        timerObservingDataLists.forEach {
            it.startTimer {
                userInfoRepository.isLoggedIn()
            }
        }
    }

    fun stopTimer() {
        timerObservingDataLists.forEach {
            it.stopTimer()
        }
    }

    suspend fun forceUpdateAllTimerObservingData(refreshedByUser: Boolean) {
        // The caller suspends until the launched coroutine has run every forced update in turn,
        // but the work itself runs in the IO scope, not in the caller's coroutine.
        suspendCoroutine<Unit> { continuation ->
            scope.launch {
                timerObservingDataLists.forEach {
                    it.forceUpdate(refreshedByUser = refreshedByUser)
                }
                continuation.resume(Unit)
            }
        }
    }

    suspend fun updateStatusApiForTime() {
        try {
            // Cancelling the previous job means that, of calls made within 1.5 s of each other,
            // only the last one refreshes. Because coroutineScope waits for its child, this call
            // suspends for the delay plus the refresh, unless a newer call cancels it earlier.
            pushJob?.cancel()
            coroutineScope {
                pushJob = launch {
                    // Refresh all data after a short delay
                    delay(1500)
                    forceUpdateAllTimerObservingData(refreshedByUser = false)
                }
            }

        } catch (e: Exception) {
            Crashlytics.recordException(e)
        }
    }

    suspend fun forceUpdateCurrentOrdersSync(refreshedByUser: Boolean) {
        try {
            // Exceptions are recorded and not rethrown here, whereas forceUpdateRouteSync below
            // lets them propagate.
            orderStatus.forceUpdate(refreshedByUser = refreshedByUser)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
        }
    }

    suspend fun forceUpdateRouteSync(refreshedByUser: Boolean) {
        orderStatus.forceUpdate(refreshedByUser = refreshedByUser)
    }

    /**
     * This does the same as forceUpdateRoute: both launch a refresh of orderStatus without waiting
     * for it.
     */
    fun forceUpdateCurrentOrders(refreshedByUser: Boolean) {
        scope.launch {
            orderStatus.forceUpdate(refreshedByUser = refreshedByUser)
        }
    }

    fun forceUpdateRoute(refreshedByUser: Boolean) {
        scope.launch {
            orderStatus.forceUpdate(refreshedByUser = refreshedByUser)
        }
    }


    /**
     * Finished orders are converted with toOrderMap, and driver pay, tips and the completed count
     * are taken from the summary.
     */
    private suspend fun getHistoryOrderList(date: LocalDate): HistoryOrdersInfo = remoteDataSource.getHistoryOrderList(date).let { historyResponse ->
        HistoryOrdersInfo(historyResponse.finishedOrders.map { it.toOrderMap() },
            historyResponse.summary.driverPay,
            historyResponse.summary.tips,
            historyResponse.summary.completedCount)
    }

    fun loadHistoryCacheForDayIfNotInCache(date: LocalDate) {
        // While throttled, the date gets an Error carrying the whole remaining seconds; a deadline
        // 30 s ahead stores TooManyRequestsException(30), and the method returns without a
        // request.
        stopSendingHistoryOrderRequestTime?.let {
            if (LocalDateTime.now().isBefore(it)) {
                _historyCache.update { cache -> cache.toMutableMap().apply {
                    val seconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), it)
                    put(date, HistoryCacheItem.Error(RemoteDataSource.TooManyRequestsException(seconds.toInt())))
                } }
                return
            }
        }
        // Dates already in Loading or Success are skipped, so only absent or Error dates are
        // fetched.
        if (_historyCache.value[date] != null && _historyCache.value[date] !is HistoryCacheItem.Error) return

        scope.launch {
            _historyCache.update { it.toMutableMap().apply {
                put(date, HistoryCacheItem.Loading)
            } }
            try {
                val info = getHistoryOrderList(date)
                _historyCache.update { it.toMutableMap().apply {
                    put(date, HistoryCacheItem.Success(info))
                } }
            } catch (e: RemoteDataSource.TooManyRequestsException) {
                // The deadline is now plus the server's delay; a delay of 60 blocks history loads
                // for the next minute.
                stopSendingHistoryOrderRequestTime = LocalDateTime.now().plusSeconds(e.delayTimeInSeconds)
                _historyCache.update { it.toMutableMap().apply {
                    put(date, HistoryCacheItem.Error(e))
                } }
                Crashlytics.recordException(e)
            } catch (e: Exception) {
                _historyCache.update { it.toMutableMap().apply {
                    put(date, HistoryCacheItem.Error(e))
                } }
            }
        }
    }

    fun clearHistoryCache() {
        // Every date is dropped, but the throttle deadline stays in force.
        _historyCache.value = mapOf()
    }

    fun updateHistoryCacheForDate(date: LocalDate) {
        // Removing the entry first makes the date absent, so the load below fetches it even if it
        // was a Success.
        _historyCache.update { it.toMutableMap().apply {
            remove(date)
        } }
        loadHistoryCacheForDayIfNotInCache(date)
    }

    /**
     * Unlike the launching variant, this one fetches whatever is cached for the date, and it runs
     * in the caller's coroutine.
     */
    suspend fun loadHistoryCacheForDaySync(date: LocalDate) {
        stopSendingHistoryOrderRequestTime?.let {
            if (LocalDateTime.now().isBefore(it)) {
                _historyCache.update { cache -> cache.toMutableMap().apply {
                    val seconds = ChronoUnit.SECONDS.between(LocalDateTime.now(), it)
                    put(date, HistoryCacheItem.Error(RemoteDataSource.TooManyRequestsException(seconds.toInt())))
                } }
                return
            }
        }
        _historyCache.update { it.toMutableMap().apply {
            put(date, HistoryCacheItem.Loading)
        } }
        try {
            val info = getHistoryOrderList(date)
            _historyCache.update { it.toMutableMap().apply {
                put(date, HistoryCacheItem.Success(info))
            } }
        } catch (e: RemoteDataSource.TooManyRequestsException) {
            stopSendingHistoryOrderRequestTime = LocalDateTime.now().plusSeconds(e.delayTimeInSeconds)
            _historyCache.update { it.toMutableMap().apply {
                put(date, HistoryCacheItem.Error(e))
            } }
            Crashlytics.recordException(e)
        } catch (e: Exception) {
            _historyCache.update { it.toMutableMap().apply {
                put(date, HistoryCacheItem.Error(e))
            } }
        }
    }

    fun stopTimerAndClearAll() {
        // Polling stops first, then each timer's data is cleared.
        stopTimer()
        timerObservingDataLists.forEach {
            it.clear()
        }
    }

}
