/*
 * Exposes a driver's stops to the UI as LiveData and flows, all built from the repository's stop
 * loading state plus a user-chosen filter. Successful stop lists are combined with the filter to
 * produce the shown list, while the loading, error and empty-state flags each read the same
 * repository stream. Starting a stop first moves its relevant orders to transit-to-dropoff in
 * parallel, refreshes repository data, and only then emits a navigation event.
 */
package ru.zalnotia.gr.driver.ui.stops

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.OrderStatusBulk
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.domain.usecases.GetListOrdersByStopOrIdForTransitDropOffUseCase
import ru.zalnotia.gr.driver.domain.usecases.InconsistentOrdersAndRouteStateDetectorUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.utils.LoadingState
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

@HiltViewModel
class StopsViewModel @Inject constructor(
    private val ordersRepository: OrdersRepository,
    private val ordersManipulationUseCase: OrdersManipulationUseCase,
    visibilityManager: VisibilityManager,
    inconsistentOrdersAndRouteStateDetectorUseCase: InconsistentOrdersAndRouteStateDetectorUseCase,
    private val getListOrdersByStopOrIdForTransitDropOffUseCase: GetListOrdersByStopOrIdForTransitDropOffUseCase
) : ViewModel() {

    enum class StopsFilter { ALL, TODAY, FUTURE }

    private val _filter = MutableStateFlow(StopsFilter.ALL)
    val filter = _filter.asLiveData()

    private val _rawStops = ordersRepository.stops
        .leaveOnlySuccess()

    /**
     * A null list passes through as null for every filter; TODAY and FUTURE only narrow a non-null
     * list.
     */
    private val _filteredStops: Flow<List<Stop>?> = _rawStops.combine(_filter) { list, filter ->
        when (filter) {
            StopsFilter.ALL -> list
            StopsFilter.TODAY -> list?.filter { it.isToday }
            StopsFilter.FUTURE -> list?.filter { it.isFuture }
        }
    }

    val stops = _filteredStops.asLiveData()

    private val isRefreshingOnConnectError = MutableStateFlow(false)

    /**
     * Reads the raw repository stream rather than _rawStops so Loading states count; also true
     * while a manual refresh runs.
     */
    private val _isLoading = combine(ordersRepository.stops, isRefreshingOnConnectError) { state, refreshing ->
        state is LoadingState.Loading || refreshing
    }

    val isLoading = _isLoading.asLiveData()

    val updatingRouteIsVisible: Flow<Boolean> =
        combine(inconsistentOrdersAndRouteStateDetectorUseCase.routeStateIsInconsistent, _isLoading) { state, loading ->
            state && !loading
        }

    private val _driverVisibilityIsOn: Flow<Boolean> = visibilityManager.isVisible

    /**
     * Null means no successful list yet and shows nothing; only a non-null empty list shows the
     * empty view.
     */
    private val _noStopsIsVisible = _rawStops
        .map { it != null && it.isEmpty() }

    val noStopsIsVisible = _noStopsIsVisible.asLiveData()

    val filtersIsVisible = combine(_rawStops, _driverVisibilityIsOn) { list, on -> on && list?.isNotEmpty() == true }.asLiveData()

    /**
     * An error must last 500 ms before the flag emits it, so a brief error replaced within that
     * window never shows.
     */
    private val _errorIsVisible = ordersRepository.stops
        .map { it is LoadingState.Error }
        .debounce(500L)

    val errorIsVisible = _errorIsVisible.asLiveData()


    val errorDetails = ordersRepository.stops
        .map { if (it is LoadingState.Error) it.error.message else null }

    val errorDetailsIsVisible = errorDetails.map { it != null }.asLiveData()

    val showOnMapIsVisible = _rawStops.map { (it?.size ?: 0) > 0 }.asLiveData()

    /**
     * True only when the filter removed everything from a non-empty list, e.g. three future stops
     * with TODAY selected.
     */
    val noFilteredStopsIsVisible = combine(_filteredStops, _rawStops) { filtered, all ->
        filtered?.isEmpty() == true && all?.isNotEmpty() == true
    }.asLiveData()

    fun setFilter(filter: StopsFilter) {
        _filter.value = filter
    }

    fun refreshOrdersOnConnectionError() {
        viewModelScope.launch {
            // Set before and cleared after the suspending refresh so isLoading stays true for the
            // whole call.
            isRefreshingOnConnectError.value = true
            ordersRepository.forceUpdateAllTimerObservingData(true)
            isRefreshingOnConnectError.value = false
        }
    }

    /**
     * A default Channel is rendezvous, so send suspends until the UI collects; receiveAsFlow hands
     * each stop to one collector.
     */
    private val _navigateToPlaceEvent = Channel<Stop>()
    val navigateToPlaceEvent = _navigateToPlaceEvent.receiveAsFlow()

    fun onStartClick(stop: Stop) {
        viewModelScope.launch {
            // A dropoff stop takes every item; any other stop takes only ACCEPTED orders.
            val orders = stop.stopItems
                .filter { stop.type == Stop.Type.DROPOFF || it.order.status == OrderStatus.ACCEPTED }
                .map { it.order.id }

            // toSet drops repeated ids, so items [a, a, b] send two requests, run concurrently.
            val jobs = orders.toSet().map { id ->
                async { sendStatusInTransitToDropOff(id) }
            }
            // Refresh only after every send finishes; the navigation event is sent even when no
            // orders matched.
            if (jobs.isNotEmpty()) {
                jobs.forEach { it.await() }
                ordersRepository.forceUpdateAllTimerObservingData(false)
            }
            _navigateToPlaceEvent.send(stop)
        }
    }

    private suspend fun sendStatusInTransitToDropOff(
        orderId: String,
    ) {
        // Takes one snapshot of current orders; a null list is treated as empty.
        val allOrders = ordersRepository.ordersWithLocalInfo.first()

        val ordersWithThisId = getListOrdersByStopOrIdForTransitDropOffUseCase(
            listOrders = allOrders.orEmpty(), id = orderId
        )

        // Several matching orders go through the bulk claim, whose flow is collected only to run
        // it; one or none uses the single-order call.
        if (ordersWithThisId.size > 1) {
            ordersManipulationUseCase.claimBatchOrders(
                orders = ordersWithThisId,
                status = OrderStatusBulk.TRANSIT_TO_DROPOFF
            ).collect { }
        } else {
            ordersManipulationUseCase.inTransitSync(orderId = orderId)
        }
    }

    /**
     * Navigates without changing any order status.
     */
    fun onDirectionClick(stop: Stop) {
        viewModelScope.launch {
            _navigateToPlaceEvent.send(stop)
        }
    }

}
