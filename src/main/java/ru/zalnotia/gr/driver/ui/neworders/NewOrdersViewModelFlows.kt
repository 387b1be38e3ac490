package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.Flow
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.utils.LoadingState

/**
 * The mappings and combine transforms NewOrdersViewModel builds its screen state from; each one
 * hands the work to the Flow/Collector class or rule of the same name.
 */
internal fun Flow<List<Order>?>.noOrdersIsVisibleMap(): Flow<Boolean> = NoOrdersIsVisibleFlow(this)

internal fun Flow<LoadingState<*>>.errorIsVisibleMap(): Flow<Boolean> = ErrorStateFlow(this)

internal fun Flow<LoadingState<*>>.errorDetailsMap(): Flow<String?> = ErrorMessageFlow(this)

internal fun Flow<String?>.errorDetailsIsVisibleMap(): Flow<Boolean> = ErrorPresenceFlow(this)

internal fun Flow<Boolean>.visibilityIsOnMap(): Flow<Boolean> = BooleanCopyFlow(this)

/**
 * Loading while the list is being fetched or while a retry after a connection error runs.
 */
internal fun isLoadingTransform(): suspend (LoadingState<*>, Boolean) -> Boolean =
    { state, isRefreshing -> state is LoadingState.Loading || isRefreshing }

internal fun filtersIsVisibleTransform(): suspend (Boolean, List<Order>?) -> Boolean =
    { isShowFilters, orders -> FiltersIsVisible()(isShowFilters, orders) }

internal fun noFilteredOrdersIsVisibleTransform(): suspend (List<Order>?, List<Order>?) -> Boolean =
    { filteredOrders, origOrders -> NoFilteredOrdersIsVisible()(filteredOrders, origOrders) }
