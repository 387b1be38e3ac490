/*
 * Builds the driver's map state from the repository's order stream. Orders become pickup markers
 * grouped by restaurant, and dropoff markers that a one-second timer rebuilds. It also tracks one
 * selected dropoff and the line from its restaurant to its destination. One-shot UI events go out
 * through channels. Claim and decline actions run in viewModelScope and pass their result flows to
 * collector objects, which get this view model so they can send on its internal channels. A claim
 * first asks whether the order can be batched, and may hand the UI a dialog whose callback chooses
 * between claiming all or one.
 */
package ru.zalnotia.gr.driver.ui.newmap

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.OrderStatusBulk
import ru.zalnotia.gr.driver.domain.entities.Restaurant
import ru.zalnotia.gr.driver.domain.usecases.ClaimAndAcceptOrderIsPossibleUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetDropoffTimeLeftValue
import ru.zalnotia.gr.driver.domain.usecases.GetOrdersToBatchAcceptUseCase
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

/**
 * Channels and the selection and loading state are internal so that the collector and action
 * objects, which receive this instance, can write to them.
 */
@HiltViewModel
class NewMapViewModel @Inject constructor(
    private val ordersRepository: OrdersRepository,
    private val ordersManipulationUseCase: OrdersManipulationUseCase,
    internal val internetStateUseCase: InternetStateUseCase,
    private val getOrdersToBatchAcceptUseCase: GetOrdersToBatchAcceptUseCase,
    private val userInfoRepository: UserInfoRepository,
    private val visibilityManager: VisibilityManager,
) : ViewModel() {

    val currentLocation = userInfoRepository.location.asLiveData()

    /**
     * Seeded with the current time. Each new value makes the dropoffs combine run again.
     */
    private val timer = MutableStateFlow(LocalDateTime.now())

    init {
        // Ticks once a second so that time-dependent dropoff icons get refreshed
        viewModelScope.launch {
            // The loop ends only when viewModelScope is cancelled on clear, because delay is
            // cancellable.
            while (true) {
                delay(1000)
                timer.value = LocalDateTime.now()
            }
        }
    }

    /**
     * Keeps only successful results and skips those without an order list. The operator chain runs
     * again for each collector, here pickups and dropoffs.
     */
    private val allOrders = ordersRepository
        .orderStatus
        .resultFlow
        .leaveOnlySuccess()
        .mapNotNull { it?.orders }

    /**
     * Grouping uses Restaurant equality and keeps the order in which restaurants first appear. For
     * example, a restaurant with two ACCEPTED orders gets ic_pickup. When both conditions hold,
     * the ACCEPTED check wins.
     */
    private val _pickups = allOrders
        .map { orders ->
            orders
                .groupBy { it.restaurant }
                .mapNotNull { (restaurant, orders) ->
                    Pickup(
                        restaurant = restaurant,
                        orders = orders,
                        icon = when {
                            // A restaurant whose orders are not all ACCEPTED or all FOOD_NOT_READY,
                            // for example a mix of both, gets no pickup marker at all.
                            orders.all { it.status == OrderStatus.ACCEPTED } -> {
                                R.drawable.ic_pickup
                            }
                            // Reached only when some order is not ACCEPTED. This test uses
                            // apiStatus rather than status.
                            orders.all { it.apiStatus == OrderApiStatus.FOOD_NOT_READY } -> {
                                R.drawable.ic_cooking_pickup
                            }
                            else -> return@mapNotNull null
                        },
                    )
                }
        }
        .distinctUntilChanged()

    /**
     * Emits only when the pickup list differs from the previous one.
     */
    val pickups = _pickups.asLiveData()

    /**
     * Runs on every timer tick and on every order change, rebuilding the whole list. Lists equal
     * to the previous one are not re-emitted.
     */
    private val _dropoffs = combine(timer, allOrders) { time, orders ->
        orders
            .map { order ->
                val backgroundIcon = when (order.status) {
                    // Any status other than ACCEPTED or PICKED_UP falls through to the green
                    // background.
                    OrderStatus.ACCEPTED -> R.drawable.ic_new_dropoff_on_map_blue
                    OrderStatus.PICKED_UP -> R.drawable.ic_new_dropoff_on_map_red
                    else -> R.drawable.ic_new_dropoff_on_map_green
                }
                // A timeLeft of -61 gets the overdue center icon, while -60 or higher gets the
                // normal one.
                val timeLeft = GetDropoffTimeLeftValue(time, order.completeDateAsDate)
                // For each order, canClaim suspends on the first value of isVisible, so the list
                // is not built until that flow has emitted.
                Dropoff(
                    order = order,
                    backgroundIcon = backgroundIcon,
                    centerIcon = if (timeLeft < -60L) {
                        R.drawable.more_then_hour_overdue_order_map_icon
                    } else {
                        R.drawable.map_marker_not_overdue_order_icon
                    },
                    time = timeLeft,
                    canClaim = ClaimAndAcceptOrderIsPossibleUseCase(
                        visibilityManager.isVisible.first(),
                        order
                    ),
                )
            }
    }.distinctUntilChanged()

    val dropoffs = _dropoffs.asLiveData()

    /**
     * Null means nothing is selected. closeBottomSheet resets it.
     */
    internal val _selectedDropoffId = MutableStateFlow<String?>(null)

    /**
     * find returns null when the id is no longer among the current dropoffs. The UI then sees no
     * selection, even though the id is still stored.
     */
    private val _selectedDropoff = combine(_selectedDropoffId, _dropoffs) { id, dropoffs ->
        dropoffs.find { it.order.id == id }
    }
    val selectedDropoff = _selectedDropoff.asLiveData()

    /**
     * Draws from the order's restaurant coordinates to the order's own coordinates.
     */
    val connectionLine: LiveData<Line?> = _selectedDropoff.map {
        // Null when nothing is selected.
        it?.let {
            val startPoint = LatLng(it.order.restaurant.latitude, it.order.restaurant.longitude)
            val endPoint = LatLng(it.order.latitude, it.order.longitude)
            Line(startPoint = startPoint, endPoint = endPoint)
        }
    }.asLiveData()

    internal val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asLiveData()

    /**
     * A Channel built without a capacity is a rendezvous channel, so send suspends until the UI
     * receives. receiveAsFlow hands each event to only one collector.
     */
    internal val _assignedOrderDeclinedOkEvent = Channel<Unit>()
    val assignedOrderDeclinedOkEvent = _assignedOrderDeclinedOkEvent.receiveAsFlow()

    internal val _connectionErrorEvent = Channel<Int>()
    val connectionErrorEvent = _connectionErrorEvent.receiveAsFlow()

    internal val _noInternetErrorEvent = Channel<Unit>()
    val noInternetEvent = _noInternetErrorEvent.receiveAsFlow()

    internal val _statusChangeViolationErrorEvent = Channel<Unit>()
    val statusChangeViolationErrorEvent = _statusChangeViolationErrorEvent.receiveAsFlow()

    internal val _alreadyAcceptedErrorEvent = Channel<Unit>()
    val alreadyAcceptedErrorEvent = _alreadyAcceptedErrorEvent.receiveAsFlow()

    private val _showDoYouWantToAcceptAllDialogEvent =
        Channel<ShowDoYouWantToAcceptAllDialogParams>()
    val showDoYouWantToAcceptAllDialogEvent = _showDoYouWantToAcceptAllDialogEvent.receiveAsFlow()

    internal val _claimOkEvent = Channel<Unit>()
    val claimOkEvent = _claimOkEvent.receiveAsFlow()

    internal val _claimBatchCompleteEvent = Channel<ClaimBatchCompleteEventParams>()
    val claimBatchCompleteEvent = _claimBatchCompleteEvent.receiveAsFlow()

    internal val _unableToClaimOrderErrorEvent = Channel<Unit>()
    val unableToClaimOrderError = _unableToClaimOrderErrorEvent.receiveAsFlow()

    internal val _openOrder = Channel<Order>()
    val openOrder = _openOrder.receiveAsFlow()

    /**
     * Decline results are handled by DeclineCollector, which receives this view model.
     */
    fun decline(order: Order) {
        viewModelScope.launch {
            ordersManipulationUseCase
                .declineOrder(order)
                .collect(DeclineCollector(this@NewMapViewModel))
        }
    }

    fun claimOrder(order: Order) {
        viewModelScope.launch {
            // The use case decides whether the tapped order can be accepted together with others.
            val getOrdersToBatchAcceptResult = getOrdersToBatchAcceptUseCase(order)
            if (getOrdersToBatchAcceptResult is GetOrdersToBatchAcceptUseCase.Result.Batch &&
                userInfoRepository.batchUpdatesOrdersIsAvailable
            ) {
                // The dialog calls this as a plain callback, so it starts its own coroutine before
                // calling the suspending claim functions. true claims every order in the batch;
                // false claims only the tapped one.
                val yesHandler: (Boolean) -> Unit = { yes ->
                    viewModelScope.launch {
                        if (yes) {
                            claimBatchOrders(getOrdersToBatchAcceptResult.orders)
                        } else {
                            claimOneOrder(order)
                        }
                    }
                }
                // Suspends until the screen collects the event, because the channel is a
                // rendezvous channel.
                _showDoYouWantToAcceptAllDialogEvent.send(
                    ShowDoYouWantToAcceptAllDialogParams(
                        batchOrders = getOrdersToBatchAcceptResult.orders,
                        yesIsClicked = yesHandler
                    )
                )
            } else {
                claimOneOrder(order)
            }
        }
    }

    /**
     * Each result from the claim flow goes to ClaimOneOrderCollector.
     */
    @VisibleForTesting
    internal suspend fun claimOneOrder(order: Order) {
        ordersManipulationUseCase
            .claimOrder(order)
            .collect(ClaimOneOrderCollector(this@NewMapViewModel))
    }

    @VisibleForTesting
    internal suspend fun claimBatchOrders(orders: List<Order>) {
        // Every batch result the flow emits becomes its own ClaimBatchCompleteEvent.
        ordersManipulationUseCase
            .claimBatchOrders(orders, OrderStatusBulk.ACCEPTED)
            .collect { result ->
                _claimBatchCompleteEvent.send(ClaimBatchCompleteEventParams(result))
            }
    }

    fun onMarkerClick(markerObject: Any?) {
        viewModelScope.launch {
            // The marker's attached object, possibly null, is passed to a new OnMarkerClickAction,
            // which is invoked at once.
            OnMarkerClickAction(markerObject, this@NewMapViewModel)()
        }
    }

    fun closeBottomSheet() {
        // Clearing the id makes selectedDropoff and connectionLine emit null.
        _selectedDropoffId.value = null
    }

    data class Pickup(
        val restaurant: Restaurant,
        val orders: List<Order>,
        @DrawableRes val icon: Int,
    )

    /**
     * time holds the value from GetDropoffTimeLeftValue, which also chooses centerIcon.
     */
    data class Dropoff(
        val order: Order,
        @DrawableRes val backgroundIcon: Int,
        @DrawableRes val centerIcon: Int,
        val time: Long,
        val canClaim: Boolean,
    )

    data class Line(
        val startPoint: LatLng,
        val endPoint: LatLng,
    )

    /**
     * yesIsClicked must be called with the user's answer to start the chosen claim.
     */
    data class ShowDoYouWantToAcceptAllDialogParams(
        val batchOrders: List<Order>,
        val yesIsClicked: (Boolean) -> Unit,
    )

    data class ClaimBatchCompleteEventParams(
        val result: BatchProcessOrdersResult,
    )
}
