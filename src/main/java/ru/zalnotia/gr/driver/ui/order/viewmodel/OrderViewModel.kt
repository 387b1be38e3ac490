/*
 * Backs the screen for one order: it turns the repository's order and route-stop flows into
 * LiveData and state holders, and turns driver actions (decline, complete pickup or dropoff, bulk
 * status changes) into use-case calls whose results go to collectors called with this view model.
 * _order is the shared source: the state holders are all built from it, and most actions first
 * read its current value and stop if it is null. Completing a pickup or dropoff runs a chain of
 * guards before choosing single or bulk handling by comparing a count with BULK_ORDER_COUNT. Batch
 * calls and repository reads in bulk run on Dispatchers.IO.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.OrderStatusBulk
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.domain.entities.StopItem
import ru.zalnotia.gr.driver.domain.usecases.ClearOrderCustomSelectionForPickupUseCase
import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetCustomerAgeIsOkToTakeLiquorUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetDropoffActionsUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetFullSendStatusDropOffUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetListNotActionsOrdersForPickUpUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetListOrdersByStopOrIdForTransitDropOffUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetMenuForOrderUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetNeedRateTheAppUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetPickupActionsUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetResultBulkCompleteDropOffUseCase
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase
import ru.zalnotia.gr.driver.domain.usecases.ReturnReason
import ru.zalnotia.gr.driver.domain.usecases.SendHelpUsImproveCommentsUseCase
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.ui.order.fragment.OrderFragmentArgs
import ru.zalnotia.gr.driver.utils.contains
import ru.zalnotia.gr.driver.utils.filterListOrdersByPickUpFiveMinutesDate
import ru.zalnotia.gr.driver.utils.indexOfFirstOrNull
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess
import ru.zalnotia.gr.driver.utils.trySuspendAndRecordException

/**
 * Hilt supplies every constructor argument; dependencies used only to build the state holders
 * below are plain parameters, not properties.
 */
@HiltViewModel
class OrderViewModel @Inject constructor(
    private val ordersRepository: OrdersRepository,
    savedStateHandle: SavedStateHandle,
    internal val ordersManipulationUseCase: OrdersManipulationUseCase,
    private val orderActionsUseCase: OrderActionsUseCase,
    getCustomerAgeIsOkToTakeLiquorUseCase: GetCustomerAgeIsOkToTakeLiquorUseCase,
    internal val driverProfileUseCase: DriverProfileUseCase,
    getDropoffActionsUseCase: GetDropoffActionsUseCase,
    getMenuForOrderUseCase: GetMenuForOrderUseCase,
    visibilityManager: VisibilityManager,
    getPickupActionsUseCase: GetPickupActionsUseCase,
    internal val sendbirdChatManager: SendbirdChatManager,
    internal val internetStateUseCase: InternetStateUseCase,
    private val userInfoRepository: UserInfoRepository,
    internal val getNeedRateTheAppUseCase: GetNeedRateTheAppUseCase,
    private val sendHelpUsImproveCommentsUseCase: SendHelpUsImproveCommentsUseCase,
    internal val clearOrderCustomSelectionForPickupUseCase: ClearOrderCustomSelectionForPickupUseCase,
    private val getListNotActionsOrdersForPickUpUseCase: GetListNotActionsOrdersForPickUpUseCase,
    private val getFullSendStatusDropOffUseCase: GetFullSendStatusDropOffUseCase,
    private val getListOrdersByStopOrIdForTransitDropOffUseCase: GetListOrdersByStopOrIdForTransitDropOffUseCase,
    private val getResultBulkCompleteDropOffUseCase: GetResultBulkCompleteDropOffUseCase,
) : ViewModel() {
    /**
     * Navigation arguments read from the saved state; args.orderId is used directly by
     * sendCustomSelectionForPickup, so that call does not wait for _order.
     */
    internal val args = OrderFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Built by ordersFlowMap with this view model; its first() can yield null, which is why each
     * action guards with ?: return@launch before doing anything.
     */
    internal val _order = ordersRepository.ordersWithLocalInfo.ordersFlowMap(this)

    /**
     * checkBulkPickupsOrders reads order.value; asLiveData only collects while observed, so that
     * value can be null, and the code then falls back to the single-order path.
     */
    val order = _order.asLiveData()

    /**
     * Recomputed whenever the order or the successful stop list emits, and every emission also
     * clears markOrderIsNotReadyStatusInProgress. The lambda reads mainState, declared below, but
     * runs only when the flow is collected, after the constructor has set it.
     */
    val pickupStop = combine(
        _order,
        ordersRepository.stops.leaveOnlySuccess()
    ) { currentOrder, stops ->
        mainState.markOrderIsNotReadyStatusInProgress.value = false
        // Keeps pickup stops and returns the first one holding an item that matches this order; a
        // null stop list or no match gives null.
        stops?.filter { it.type == Stop.Type.PICKUP }?.find {
            it.stopItems.contains(pickupStopMatchPredicate(currentOrder))
        }
    }

    /**
     * Each emission clears the dropoff and not-ready progress flags and sends resetSlidersEvent,
     * so any stop or order update returns the sliders to their start position.
     * processStartDelivery relies on this to clear the flag it sets.
     */
    val dropoffStop = combine(
        _order,
        ordersRepository.stops.leaveOnlySuccess()
    ) { currentOrder, stops ->
        dropoffState.completeDropoffInProgress.value = false
        mainState.markOrderIsNotReadyStatusInProgress.value = false
        events.resetSlidersEvent.send(Unit)
        // Same search as pickupStop but over dropoff stops with the dropoff predicate.
        stops?.filter { it.type == Stop.Type.DROPOFF }?.find {
            it.stopItems.contains(dropoffStopMatchPredicate(currentOrder))
        }
    }

    /**
     * Must stay above pickupState: property initializers run in declaration order, and pickupState
     * receives mainState at construction.
     */
    val mainState = OrderViewModelMainState(
        _order,
        getMenuForOrderUseCase,
        sendbirdChatManager,
        userInfoRepository
    )

    val pickupState = OrderViewModelPickupState(
        _order,
        mainState,
        orderActionsUseCase,
        getPickupActionsUseCase,
        visibilityManager
    )

    /**
     * Must stay above driverActions, which receives it at construction.
     */
    val dropoffState = OrderViewModelDropoffState(
        _order,
        orderActionsUseCase,
        getDropoffActionsUseCase,
        visibilityManager
    )

    val events = OrderViewModelEvents()

    /**
     * Gets viewModelScope so its own work ends when this view model is cleared.
     */
    val driverActions = OrderViewModelDriverActions(
        _order,
        dropoffState,
        orderActionsUseCase,
        getCustomerAgeIsOkToTakeLiquorUseCase,
        viewModelScope,
        ordersManipulationUseCase
    )

    internal var orderIsExist = false

    internal var orderIsCompleted = false

    data class NavigateToPlaceInfo(val latitude: Double, val longitude: Double, val address: String)

    /**
     * Sending is suspending, so it is wrapped in a coroutine to be callable from the UI.
     */
    fun navigateToPlace(navigateToPlaceInfo: NavigateToPlaceInfo) {
        viewModelScope.launch {
            events.navigateToPlaceEvent.send(navigateToPlaceInfo)
        }
    }

    fun onStartNavigationClick(stop: Stop) {
        viewModelScope.launch {
            stop.onStartNavigationClickAction(viewModel = this@OrderViewModel)
        }
    }

    fun onDirectionClick(stop: Stop) {
        viewModelScope.launch {
            events.navigateToPlaceEvent.send(getNavigateToPlaceInfo(stop))
        }
    }

    /**
     * Expects the stop to hold at least one item and uses only the first item's order. Pickup
     * stops point to that order's restaurant; dropoff stops point to the order's own latitude,
     * longitude and address.
     */
    internal fun getNavigateToPlaceInfo(stop: Stop): NavigateToPlaceInfo {
        val order = stop.stopItems[0].order
        return when (stop.type) {
            Stop.Type.PICKUP -> {
                NavigateToPlaceInfo(
                    latitude = order.restaurant.latitude,
                    longitude = order.restaurant.longitude,
                    address = order.restaurant.address
                )
            }
            Stop.Type.DROPOFF -> {
                NavigateToPlaceInfo(
                    latitude = order.latitude,
                    longitude = order.longitude,
                    address = order.address
                )
            }
        }
    }

    fun declineNotPickupedOrder() {
        viewModelScope.launch {
            val order = _order.first() ?: return@launch
            ordersManipulationUseCase.declineOrder(order).collect(order.declineResultCollector(viewModel = this@OrderViewModel))
        }
    }

    /**
     * The last argument is the inverse of returnInProgress: when a return is already underway it
     * is passed as false. onOk is handed to the result collector.
     */
    fun completeWithFailure(returnReason: ReturnReason, comments: String, onOk: (() -> Unit)? = null) {
        viewModelScope.launch {
            val order = _order.first() ?: return@launch
            ordersManipulationUseCase.declinePickupedOrder(
                order,
                returnReason,
                comments,
                !mainState.returnInProgress.first()
            ).collect(order.completeWithFailure(viewModel = this@OrderViewModel, onOk = onOk))
        }
    }

    fun pickupNotCompleted() {
        viewModelScope.launch {
            val order = _order.first() ?: return@launch
            ordersManipulationUseCase.pickupNotCompleted(order).collect(order.pickupNotCompletedCollector(viewModel = this@OrderViewModel))
        }
    }

    /**
     * Guards run in this order and each one that fires ends the attempt: uploads still running,
     * return mode, unfinished required actions, a pending pickup barcode event, disabled location
     * services. Only then is single or bulk pickup chosen.
     */
    fun completePickup() {
        viewModelScope.launch {
            val order = _order.first() ?: return@launch

            // uploadInProgress.value is cast to UploadInProgress; while any upload is still
            // running the UI gets an Error result.
            if (!(orderActionsUseCase.uploadInProgress.value as OrderActionsUseCase.UploadInProgress).noInProgress()) {
                events.pickupCompletingStatusChangedEvent.send(
                    OrderViewModelEvents.PickupCompletingStatusChangedEventParams.Error
                )
                return@launch
            }

            // In return mode the button completes the return instead of the pickup.
            if (mainState.returnInProgress.first()) {
                completeReturn()
                return@launch
            }

            val actions = pickupState.actions.first()
            // Records the index of the first required action that is not done so the UI can point
            // to it; for actions [required done, optional not done, required not done] the index
            // is 2.
            if (actions.any { it.isRequired && !it.isDone }) {
                pickupState.requiredActionsStateWhenTryToComplete.value =
                    RequiredActionsStateWhenTryToComplete.RequiredActionsNotCompleted(
                        actions.indexOfFirstOrNull { !it.isDone && it.isRequired } ?: 0
                    )
                events.pickupCompletingStatusChangedEvent.send(
                    OrderViewModelEvents.PickupCompletingStatusChangedEventParams.Error
                )
                return@launch
            }
            order.localInfo?.let {
                // A barcode-verified event still owed to the server is retried first. On error the
                // UI gets a connection error; on success the method still returns, so the driver
                // must press complete again.
                if (it.needSendPickupBarcodeVerifiedToServer) {
                    when (val result = orderActionsUseCase.retrySendBarcodeVerifiedEvent(order.id, true)) {
                        is OrderActionsUseCase.BarcodeVerifyEventResult.Error -> {
                            events.connectionErrorEvent.send(
                                OrderViewModelEvents.ConnectionErrorEventParams(
                                    internetIsAvailable = internetStateUseCase.getInternetIsAvailable,
                                    error = result.error
                                )
                            )
                        }
                        else -> {
                            Unit
                        }
                    }
                    return@launch
                }
            }
            if (!userInfoRepository.locationServiceIsEnabled.first()) {
                events.showLocationServicesIsTurnedOffDialog.send(Unit)
                return@launch
            }

            // Number of items at the pickup stop matching this order; no stop gives 0.
            val countPickupsAtTheStop = pickupStop.first()?.stopItems?.count() ?: 0

            // With BULK_ORDER_COUNT at 5, a stop with 5 or more items goes to the bulk check,
            // which can still fall back to single completion; 4 or fewer completes this order
            // alone.
            if (countPickupsAtTheStop >= BULK_ORDER_COUNT) {
                checkBulkPickupsOrders()
            } else {
                completePickupsOneOrders()
            }
        }
    }

    /**
     * Reads the full stop list (empty when none is available) and the current pickup stop before
     * completing, and passes both to the collector, which uses them to choose the follow-up case.
     */
    fun completePickupsOneOrders() {
        viewModelScope.launch(Dispatchers.IO) {

            val order = _order.first() ?: return@launch
            val stops = ordersRepository.stops.leaveOnlySuccess().first() ?: listOf()
            val stop = pickupStop.first()

            ordersManipulationUseCase.completePickup(
                order = order
            ).collect(
                order.completePickupsOneOrdersCollector(
                    viewModel = this@OrderViewModel,
                    stops = stops,
                    currentStop = stop
                )
            )
        }
    }

    /**
     * Falls back to single completion when there are no orders or no observed order. Otherwise it
     * collects open items from all pickup stops, maps them to known orders, narrows them by pickup
     * date relative to the current order, then by the use case; only 5 or more survivors raise
     * bulkPickupEvent.
     */
    private suspend fun checkBulkPickupsOrders() {

        val listOrder = ordersRepository.ordersWithLocalInfo.first() ?: emptyList()
        val _stops = ordersRepository.stops.leaveOnlySuccess().first() ?: emptyList()

        if (listOrder.isEmpty()) {
            completePickupsOneOrders()
            return
        }

        val currentOrder = order.value ?: run {
            completePickupsOneOrders()
            return
        }

        val listPickStopsOrder = _stops.filter { it.type == Stop.Type.PICKUP }
        val listStopItem = listPickStopsOrder
            .flatMap { it.stopItems }
            .filter { it.status == StopItem.Status.OPEN }

        // map find
        val listOpenOrderID = listStopItem.mapNotNull { stopItem ->
            listOrder.find { it.id == stopItem.order.id }
        }

        // filter
        val sortlistOpenOrderID =
            filterListOrdersByPickUpFiveMinutesDate(
                listOpenOrderID, currentOrder.dateAsDate
            )

        // filter
        val listOrderForPickup =
            getListNotActionsOrdersForPickUpUseCase.invoke(sortlistOpenOrderID)

        // Below the threshold the bulk offer is skipped; otherwise the UI receives the candidate
        // list and no pickup is sent yet.
        if (listOrderForPickup.size < BULK_ORDER_COUNT) {
            completePickupsOneOrders()
        } else {
            events.bulkPickupEvent.send(
                OrderViewModelEvents.BulkPickupEventParams(
                    listOrderForPickup
                )
            )
        }
    }

    /**
     * Moves all given orders to PICKED_UP in one batch call; the collector decides the next step.
     */
    fun completePickupsBulkOrders(listOrders: List<Order>) {
        viewModelScope.launch(Dispatchers.IO) {
            ordersManipulationUseCase.claimBatchOrders(
                orders = listOrders,
                status = OrderStatusBulk.PICKED_UP
            ).collect(listOrders.completePickupsBulkOrdersCollector(viewModel = this@OrderViewModel))
        }
    }

    // После Bulk Pickups
    // Переводим на следующую точку
    internal fun checkBulkSendTransitionToDropOff(listOrder: List<Order>) {
        // takeWhile with collect suspends until bulkTransitionCondition first fails for an emitted
        // value, or the flow ends, and only then is the dropoff status checked.
        viewModelScope.launch {
            // ждем локзации после обновения бд
            ordersRepository.ordersWithLocalInfo
                .takeWhile(
                    listOrder.bulkTransitionCondition
                ).collect()

            // NotFullList reports a bulk pickup success to the UI without changing statuses;
            // Success sends the returned orders to TRANSIT_TO_DROPOFF together.
            when (val state = getFullSendStatusDropOffUseCase.invoke(listOrder)) {
                is GetFullSendStatusDropOffUseCase.Result.NotFullList -> {
                    events.pickupCompletingStatusChangedEvent.send(
                        OrderViewModelEvents.PickupCompletingStatusChangedEventParams.Success(
                            PickupCompletingCase.CASE_BULK
                        )
                    )
                }
                is GetFullSendStatusDropOffUseCase.Result.Success -> {
                    sendAllBulkOrderTransitionToDropOff(state.orderList)
                }
            }
        }
    }

    /**
     * The batch result is handled by sendAllBulkOrderTransitionCollector.
     */
    private fun sendAllBulkOrderTransitionToDropOff(listOrders: List<Order>) {
        viewModelScope.launch(Dispatchers.IO) {
            ordersManipulationUseCase.claimBatchOrders(
                orders = listOrders,
                status = OrderStatusBulk.TRANSIT_TO_DROPOFF
            ).collect(
                sendAllBulkOrderTransitionCollector(viewModel = this@OrderViewModel)
            )
        }
    }

    /**
     * Chooses which follow-up the UI shows after a pickup. Two stops: an ASAP order is put in
     * transit right away (CASE10), a scheduled one is not (CASE11). More than two: if the current
     * stop has no further pickups for this order, the case depends on the next stop; otherwise
     * CASE12 when that stop holds several items. Fewer than two stops give DEFAULT.
     */
    internal suspend fun processSuccessedCompletePickup(
        order: Order,
        stops: List<Stop>,
        currentStop: Stop?
    ) {
        val pc = when {
            stops.size == 2 -> {
                // one pickup: asap or scheduled
                if (order.isAsapOrder) {
                    ordersManipulationUseCase.inTransit(order.id)
                    PickupCompletingCase.CASE10
                } else
                    PickupCompletingCase.CASE11
            }
            stops.size > 2 -> {
                if (!(currentStop != null && currentStop.stopItems?.contains(order.morePickupsToCompleteAtTheStopPredicate) == true)) {
                    // A missing current stop index falls back to 0. For stops [P, P, D, D] with
                    // index 0 the next stop is a pickup, so CASE13; for [P, D, D] the next is a
                    // dropoff while stop 0 is a pickup, so CASE13_DROP_OFF.
                    val i = stops.indexOfFirstOrNull(order.currentStopIndexPredicate) ?: 0
                    if (stops.lastIndex > i && stops[i + 1].type == Stop.Type.PICKUP)
                        PickupCompletingCase.CASE13
                    else if (stops[i].type == Stop.Type.PICKUP) {
                        PickupCompletingCase.CASE13_DROP_OFF
                    } else PickupCompletingCase.DEFAULT
                } else {
                    // Parsed as (size ?: 0) > 1, so a null item list counts as 0 and gives
                    // DEFAULT.
                    if (currentStop.stopItems?.size ?: 0 > 1)
                        PickupCompletingCase.CASE12
                    else PickupCompletingCase.DEFAULT
                }
            }
            else -> {
                PickupCompletingCase.DEFAULT
            }
        }
        events.pickupCompletingStatusChangedEvent.send(
            OrderViewModelEvents.PickupCompletingStatusChangedEventParams.Success(pc)
        )
    }

    /**
     * Always uses the under-21 reason with empty comments and inProgress false, unlike
     * completeWithFailure, which derives that flag from returnInProgress.
     */
    private fun completeReturn() {
        viewModelScope.launch {
            val order = _order.first() ?: return@launch
            ordersManipulationUseCase.declinePickupedOrder(
                order = order,
                returnReason = ReturnReason.CUSTOMER_IS_LESS_THAN_21_YO,
                comments = "",
                inProgress = false
            ).collect(order.completeReturnCollector(viewModel = this@OrderViewModel))
        }
    }

    /**
     * Guards in order: a needed return turns into completeWithFailure, start mode only starts
     * delivery, unfinished required actions, a pending dropoff barcode event, disabled location
     * services. Unlike pickup, a successful barcode retry falls through and completion goes on.
     */
    fun completeDropoff(startInsteadOfComplete: Boolean) {
        viewModelScope.launch {
            val order = _order.first() ?: return@launch

            if (dropoffState.needReturnOrder.value) {
                completeWithFailure(ReturnReason.CUSTOMER_IS_LESS_THAN_21_YO, "")
                return@launch
            }

            if (startInsteadOfComplete) {
                processStartDelivery(order)
                return@launch
            }

            val actions = dropoffState.actions.first() ?: listOf()

            if (actions.any { it.isRequired && !it.isDone }) {
                dropoffState.requiredActionsStateWhenTryToComplete.value =
                    RequiredActionsStateWhenTryToComplete.RequiredActionsNotCompleted(
                        actions.indexOfFirstOrNull { it.isRequired && !it.isDone } ?: 0
                    )
                // Failure is reported through orderCompleteIsOkEvent with both flags false, still
                // carrying the restaurant and whether to ask for an app rating for this tip.
                events.orderCompleteIsOkEvent.send(
                    OrderViewModelEvents.OrderCompleteEventParams(
                        false,
                        false,
                        order.restaurant,
                        getNeedRateTheAppUseCase.invoke(order.tip)
                    )
                )
                return@launch
            }

            order.localInfo?.let {
                if (it.needSendDropoffBarcodeVerifiedToServer) {
                    when (val result = orderActionsUseCase.retrySendBarcodeVerifiedEvent(order.id, false)) {
                        is OrderActionsUseCase.BarcodeVerifyEventResult.Error -> {
                            events.connectionErrorEvent.send(
                                OrderViewModelEvents.ConnectionErrorEventParams(
                                    internetIsAvailable = internetStateUseCase.getInternetIsAvailable,
                                    error = result.error
                                )
                            )
                            return@launch
                        }
                        else -> {
                            Unit
                        }
                    }
                }
            }

            // проверка отключенного сервиса геолокации в телефоне
            if (!userInfoRepository.locationServiceIsEnabled.first()) {
                events.showLocationServicesIsTurnedOffDialog.send(Unit)
                return@launch
            }

            doCompleteDropoff(order)
        }
    }

    /**
     * Launches and returns at once, so callers do not wait for the sync. The progress flag is set
     * after the status call and stays on until the dropoffStop flow emits again after the forced
     * refreshes.
     */
    private suspend fun processStartDelivery(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            sendStatusInTransitToDropOff(order.id)
            dropoffState.completeDropoffInProgress.value = true
            ordersRepository.forceUpdateCurrentOrdersSync(false)
            ordersRepository.forceUpdateRoute(false)
        }
    }

    /**
     * The use case picks the orders that go to dropoff along with this id. One or none uses the
     * single in-transit call; more are claimed in one batch whose result callbacks do nothing.
     */
    internal fun sendStatusInTransitToDropOff(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val ordersList = ordersRepository.ordersWithLocalInfo.first() ?: emptyList()

            val orderList = getListOrdersByStopOrIdForTransitDropOffUseCase.invoke(
                ordersList,
                id
            )
            if (orderList.size <= 1) {
                ordersManipulationUseCase.inTransitSync(id)
            } else {
                ordersManipulationUseCase.claimBatchOrders(
                    orders = orderList,
                    status = OrderStatusBulk.TRANSIT_TO_DROPOFF
                ).collect(
                    UseCaseResultCollector(
                        onSuccess = { data ->
                        },
                        onUnhandledError = {
                        }
                    )
                )
            }
        }
    }

    /**
     * goBackEvent is sent even when the order is null. Navigation opens only when a stop exists
     * after the current one, and targets that next stop.
     */
    fun navigateToNextStopAfterPickupCompleted() {
        viewModelScope.launch {
            val order = _order.first()

            if (order != null) {
                ordersManipulationUseCase.inTransit(order.id)

                val stops = ordersRepository.stops.leaveOnlySuccess().first()
                val currentIndex = stops?.indexOfFirstOrNull(order.currentStopIndexPredicate)
                if (stops != null && currentIndex != null && stops.lastIndex > currentIndex) {
                    navigateToPlace(getNavigateToPlaceInfo(stops[currentIndex + 1]))
                }
            }
            events.goBackEvent.send(Unit)
        }
    }

    /**
     * Moves every order at the current dropoff stop into transit at once and navigates to that
     * stop; the screen closes either way.
     */
    fun navigateToNextDropOffAfterPickupCompleted() {
        viewModelScope.launch {
            val stops = ordersRepository.stops.leaveOnlySuccess().first()
            val currentIndex = stops?.indexOfFirstOrNull(currentStopIndexAtDropoffPredicate)
            if (stops != null && currentIndex != null) {
                val stop = stops[currentIndex]
                ordersManipulationUseCase.inTransit(stop.stopItems.map { it.orderId })
                navigateToPlace(getNavigateToPlaceInfo(stop))
            }
            events.goBackEvent.send(Unit)
        }
    }

    fun navigateToNextDropOffAfterBulkPickupCompleted() {
        viewModelScope.launch(Dispatchers.IO) {
            var stops = ordersRepository.stops.leaveOnlySuccess().first()
            val currentIndex = stops?.indexOfFirstOrNull(
                predicate = currentStopIndexAtBulkDropoffPredicate
            )
            // Without stops or a matching index nothing is sent and, unlike the two methods above,
            // the screen is not closed.
            if (stops == null || currentIndex == null) return@launch

            var stop = stops[currentIndex]
            val ordersList = ordersRepository.ordersWithLocalInfo.first() ?: emptyList()
            // Orders going to dropoff are chosen by stop here, whereas
            // sendStatusInTransitToDropOff chooses them by order id.
            val bulkOrderList = getListOrdersByStopOrIdForTransitDropOffUseCase.invoke(
                ordersList,
                stop
            )

            ordersManipulationUseCase.claimBatchOrders(
                bulkOrderList,
                OrderStatusBulk.TRANSIT_TO_DROPOFF
            ).collect(
                stop.navigateToNextDropOffAfterBulkPickupCollector(viewModel = this@OrderViewModel)
            )
        }

    }

    /**
     * Counts orders of every stop already in TRANSIT_TO_DROPOFF: fewer than 5 completes this order
     * alone, 5 or more tries a bulk dropoff, which rereads the same list.
     */
    fun doCompleteDropoff(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            val listOrdersToDropoff = ordersRepository.ordersWithLocalInfo.first()
                ?.filter { it.apiStatus == OrderApiStatus.TRANSIT_TO_DROPOFF }
                ?: emptyList()

            if (listOrdersToDropoff.size < BULK_ORDER_COUNT) {
                doCompleteDropoffSingle(order)
            } else {
                tryBulkCompleteDropooff(order)
            }
        }
    }

    fun doCompleteDropoffSingle(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            // True only when exactly one order is active; a null list gives false.
            val isLastOrder = (ordersRepository.ordersWithLocalInfo.first()
                ?.count { it.isActiveOrder } == 1)
            ordersManipulationUseCase.completeDropoff(
                order = order
            ).collect(
                order.doCompleteDropoffSingleCollector(
                    isLastOrder = isLastOrder,
                    viewModel = this@OrderViewModel
                )
            )
        }
    }

    private fun tryBulkCompleteDropooff(order: Order) {
        viewModelScope.launch(Dispatchers.IO) {
            val listOrdersToDropoff = ordersRepository.ordersWithLocalInfo.first()
                ?.filter { it.apiStatus == OrderApiStatus.TRANSIT_TO_DROPOFF }
                ?: emptyList()

            // Success lets the UI confirm the bulk list along with this order;
            // NotBulkCompleteDropOff completes only this order.
            when (val result =
                getResultBulkCompleteDropOffUseCase.invoke(listOrdersToDropoff, order)) {
                is GetResultBulkCompleteDropOffUseCase.Result.Success -> {
                    events.bulkDropoffEvent.send(
                        OrderViewModelEvents.BulkDropoffEventParams(
                            orders = result.listOrder,
                            order = order
                        )
                    )
                }
                is GetResultBulkCompleteDropOffUseCase.Result.NotBulkCompleteDropOff -> {
                    doCompleteDropoffSingle(order)
                }
            }
        }
    }

    fun sendStatusBulkCompleteDropOff(
        orders: List<Order>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Decided before completing: every active order is among the given orders. A null
            // list or no active orders gives false.
            val activeOrderIds = ordersRepository.ordersWithLocalInfo.first()
                ?.filter { it.isActiveOrder }
                ?.map { it.id }
            // For active orders A and B, completing [A, B, C] gives true while completing [A]
            // gives false.
            val islastOrder = activeOrderIds != null && activeOrderIds.isNotEmpty() &&
                orders.map { it.id }.containsAll(activeOrderIds)
            // Completes all given orders in one batch call; the collector gets the last-order
            // flag.
            ordersManipulationUseCase.claimBatchOrders(
                orders,
                OrderStatusBulk.COMPLETED
            ).collect(
                collector = orders.sendStatusBulkCompleteDropOffCollector(
                    islastOrder,
                    viewModel = this@OrderViewModel
                )
            )
        }
    }

    fun markOrderAsNotReady() {
        viewModelScope.launch {
            val order = _order.first() ?: return@launch
            // The flag stays on for two seconds after the request is sent, but any emission of
            // pickupStop or dropoffStop clears it sooner.
            mainState.markOrderIsNotReadyStatusInProgress.value = true
            ordersManipulationUseCase.markOrderAsNotReady(order.id)
            delay(2000)
            mainState.markOrderIsNotReadyStatusInProgress.value = false
        }
    }

    fun openOrderChat() {
        viewModelScope.launch {
            // Marks the chat as opening while the action runs through
            // trySuspendAndRecordException.
            mainState.openChatInProgress.value = true
            trySuspendAndRecordException(
                openOrderChatAction(viewModel = this@OrderViewModel)
            )
            mainState.openChatInProgress.value = false
        }

    }

    /**
     * Stores the current local time as the last rating time and marks the one-time rating as done.
     */
    fun saveUserRateTheApp() {
        val dateTimeNow = LocalDateTime.now()
        userInfoRepository.saveLastRateTheAppTime(dateTimeNow)
        userInfoRepository.setOneTimeAppRatedCompleted()
    }

    fun sendHelpUsImproveComments(comments: String) {
        // Sending feedback counts as rating the app, so the same rating state is saved first.
        saveUserRateTheApp()
        sendHelpUsImproveCommentsUseCase.invoke(comments)
    }

    fun sendCustomSelectionForPickup(selection: String) {
        orderActionsUseCase.sendCustomSelectionForPickup(args.orderId, selection)
    }

    companion object {
        /**
         * One threshold for three different counts: items at the pickup stop, filtered candidates
         * for bulk pickup, and orders in TRANSIT_TO_DROPOFF at dropoff.
         */
        private const val BULK_ORDER_COUNT = 5
    }

}
