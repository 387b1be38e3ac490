/*
 * Records when an order status last changed and when each of three lists was last refreshed:
 * unassigned orders, orders and stops. It combines these four timestamps into one Boolean flow.
 * Callers stamp each moment through the set...Now methods, which write LocalDateTime.now() into
 * private state flows, and the combined flow re-evaluates on every change. Because the class is a
 * singleton, every injection point shares the same timestamps.
 */
package ru.zalnotia.gr.driver.domain.usecases

import java.time.LocalDateTime

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

@Singleton
class InconsistentOrdersAndRouteStateDetectorUseCase @Inject constructor() {

    private val _lastTimeOrderStatusChange =
        MutableStateFlow<LocalDateTime?>(null)
    private val _unassignedOrdersUpdateTime =
        MutableStateFlow<LocalDateTime?>(null)
    private val _ordersListUpdateTime =
        MutableStateFlow<LocalDateTime?>(null)
    private val _stopsUpdateTime = MutableStateFlow<LocalDateTime?>(null)


    // The state is inconsistent when an order status changed after any of the lists was last updated
    val routeStateIsInconsistent: Flow<Boolean> = combine(
        _lastTimeOrderStatusChange,
        _unassignedOrdersUpdateTime,
        _ordersListUpdateTime,
        _stopsUpdateTime
    ) { lastTimeOrderStatusChange,
        unassignedOrdersUpdateTime,
        ordersListUpdateTime,
        stopsUpdateTime ->
        if (lastTimeOrderStatusChange == null)
            // Until a status change is recorded the state counts as consistent, whatever the list
            // times are.
            return@combine false
        // Example: a status change at 10:05, stops refreshed at 10:03 and the other lists at 10:06
        // gives true until setStopsUpdateNow runs. A list never refreshed also gives true, and
        // equal timestamps give false.
        return@combine unassignedOrdersUpdateTime == null ||
                ordersListUpdateTime == null ||
                stopsUpdateTime == null ||
                lastTimeOrderStatusChange.isAfter(unassignedOrdersUpdateTime) ||
                lastTimeOrderStatusChange.isAfter(ordersListUpdateTime) ||
                lastTimeOrderStatusChange.isAfter(stopsUpdateTime)
    }

    fun setOrderStatusChangedNow() {
        _lastTimeOrderStatusChange.value = LocalDateTime.now()
    }

    fun setUnassignedOrdersUpdateNow() {
        _unassignedOrdersUpdateTime.value = LocalDateTime.now()
    }

    fun setOrdersListUpdateNow() {
        _ordersListUpdateTime.value = LocalDateTime.now()
    }

    fun setStopsUpdateNow() {
        _stopsUpdateTime.value = LocalDateTime.now()
    }
}
