package ru.zalnotia.gr.driver.ui.neworders

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderStatusBulk
import ru.zalnotia.gr.driver.domain.entities.OrdersHolder
import ru.zalnotia.gr.driver.domain.usecases.GetOrdersToBatchAcceptUseCase
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase.NeedShowInfo
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.LoadingState
import ru.zalnotia.gr.driver.utils.contains
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

@HiltViewModel
class NewOrdersViewModel @Inject constructor(
	private val ordersRepository: OrdersRepository,
	private val visibilityManager: VisibilityManager,
	private val ordersManipulationUseCase: OrdersManipulationUseCase,
	internal val onboardingUseCase: OnboardingUseCase,
	private val getOrdersToBatchAcceptUseCase: GetOrdersToBatchAcceptUseCase,
	private val userInfoRepository: UserInfoRepository,
	internal val internetStateUseCase: InternetStateUseCase
) : ViewModel() {

	private val _filter = MutableStateFlow(OrdersFilter.ALL)
	val filter: LiveData<OrdersFilter> = _filter.asLiveData()

	private val unassignedOrders: Flow<LoadingState<OrdersHolder>> =
		ordersRepository.orderStatus.resultFlow

	private var ordersCache: List<Order>? = null
	private var _lastListNewInAll: List<Order>? = null
	private val _isNewOrdersInAll = MutableStateFlow(false)
	val isNewOrdersInAll: LiveData<Boolean> = _isNewOrdersInAll.asLiveData()

	private val _rawOrders: Flow<List<Order>?> = ordersRepository.newOrders.leaveOnlySuccess()

	private val _filteredOrders: Flow<List<Order>?> =
		combine(_rawOrders, _filter) { list: List<Order>?, filter ->
			val transformList = when (filter) {
				OrdersFilter.ALL -> {
					list
				}
				// A null list stays null under either filter.
				OrdersFilter.FUTURE -> list?.filter { it.isFutureOrder }
			}

			// The new-order check runs only when the raw list itself changed. A filter switch
			// alone re-emits the same list and must not mark old orders as new. ordersCache is
			// updated under every filter, so orders that arrived while ALL was shown are never
			// reported later.
			if (list != ordersCache) {
				// flag new orders that arrived in the full list while another filter is shown
				if (_filter.value != OrdersFilter.ALL && list != null && transformList != null) {
					// Orders in the current list but not in the previous one. On the first
					// emission the cache is null, so every order counts as new. Only new orders the
					// filtered list does not show raise the flag.
					list.subtract(ordersCache ?: emptyList()).toList()
						.contains { it !in transformList }.let {
							// _lastListNewInAll keeps the flag from being raised twice for an
							// equal list, for example after setFilter(ALL) has cleared it.
							if (it && _lastListNewInAll != list) {
								_isNewOrdersInAll.value = true
								_lastListNewInAll = list
							}
						}
				}
				ordersCache = list
			}
			transformList
		}

	val orders: LiveData<List<Order>?> =
		_filteredOrders.asLiveData()

	val _noOrdersIsVisible: Flow<Boolean> = _rawOrders.noOrdersIsVisibleMap()
	val noOrdersIsVisible: LiveData<Boolean> = _noOrdersIsVisible.asLiveData()

	// внутреннее состояние нужное для ux
	// означает, что идет запрос к репозиторию после нажатия на recovery кнопку,
	// которая возникает при возникновении ошибки во время работы с бекендом.
	private val isRefreshingOnConnectError = MutableStateFlow(false)

	private val _isLoading = combine(
		ordersRepository.newOrders,
		isRefreshingOnConnectError,
		isLoadingTransform()
	)
	val isLoading: LiveData<Boolean> = _isLoading.asLiveData()


	/**
	 * An error must persist for 500 ms before it is shown, so brief failures do not flash on
	 * screen.
	 */
	private val _errorIsVisible: Flow<Boolean> =
		unassignedOrders.errorIsVisibleMap().debounce(500)

	val errorIsVisible: LiveData<Boolean> = _errorIsVisible.asLiveData()

	val errorDetails: Flow<String?> =
		ordersRepository.newOrders.errorDetailsMap()

	val errorDetailsIsVisible: LiveData<Boolean> =
		errorDetails.errorDetailsIsVisibleMap().asLiveData()

	private val _driverVisibilityIsOn: Flow<Boolean> = visibilityManager.isVisible

	val filtersIsVisible: LiveData<Boolean> =
		combine(
			_driverVisibilityIsOn,
			_rawOrders,
			filtersIsVisibleTransform()
		).asLiveData()

	val visibilityIsOn: LiveData<Boolean> =
		_driverVisibilityIsOn.visibilityIsOnMap().asLiveData()

	/**
	 * These are rendezvous channels, so send suspends until the UI collects. Through receiveAsFlow
	 * each event reaches one collector once.
	 */
	internal val _claimOkEvent: Channel<NeedShowInfo> = Channel()
	val claimOkEvent: Flow<NeedShowInfo> = _claimOkEvent.receiveAsFlow()

	internal val _claimBatchCompleteEvent: Channel<ClaimBatchCompleteEventParams> =
		Channel()
	val claimBatchCompleteEvent: Flow<ClaimBatchCompleteEventParams> =
		_claimBatchCompleteEvent.receiveAsFlow()

	internal val _connectionErrorEvent: Channel<Int> = Channel()
	val connectionErrorEvent: Flow<Int> = _connectionErrorEvent.receiveAsFlow()

	internal val _noInternetErrorEvent: Channel<Unit> = Channel()
	val noInternetEvent: Flow<Unit> = _noInternetErrorEvent.receiveAsFlow()

	internal val _unableToClaimOrderErrorEvent: Channel<Unit> = Channel()
	val unableToClaimOrderError: Flow<Unit> = _unableToClaimOrderErrorEvent.receiveAsFlow()

	internal val _statusChangeViolationErrorEvent: Channel<Unit> = Channel()
	val statusChangeViolationErrorEvent: Flow<Unit> =
		_statusChangeViolationErrorEvent.receiveAsFlow()

	internal val _alreadyAcceptedErrorEvent: Channel<Unit> = Channel()
	val alreadyAcceptedErrorEvent: Flow<Unit> =
		_alreadyAcceptedErrorEvent.receiveAsFlow()

	private val _showTurnOnDialogEvent: Channel<Unit> = Channel()
	val showTurnOnDialogEvent: Flow<Unit> = _showTurnOnDialogEvent.receiveAsFlow()

	internal val _assignedOrderDeclinedOkEvent: Channel<Unit> = Channel()
	val assignedOrderDeclinedOkEvent: Flow<Unit> =
		_assignedOrderDeclinedOkEvent.receiveAsFlow()


	private val _showLocationServicesIsTurnedOffDialog: Channel<Unit> = Channel()
	val showLocationServicesIsTurnedOffDialog: Flow<Unit> =
		_showLocationServicesIsTurnedOffDialog.receiveAsFlow()

	val noFilteredOrdersIsVisible: LiveData<Boolean> =
		combine(
			_filteredOrders,
			_rawOrders,
			noFilteredOrdersIsVisibleTransform()
		).asLiveData()

	private val _showDoYouWantToAcceptAllDialogEvent: Channel<ShowDoYouWantToAcceptAllDialogParams> =
		Channel()
	val showDoYouWantToAcceptAllDialogEvent: Flow<ShowDoYouWantToAcceptAllDialogParams> =
		_showDoYouWantToAcceptAllDialogEvent.receiveAsFlow()

	fun decline(order: Order) {
		viewModelScope.launch {
			ordersManipulationUseCase.declineOrder(order)
				.collect(declineCollector(this@NewOrdersViewModel))
		}
	}

	fun claimOrder(order: Order) {
		viewModelScope.launch {
			// Takes the current value once. With location services off, nothing is claimed and
			// only the dialog is shown.
			val locationServiceIsEnabled = userInfoRepository.locationServiceIsEnabled.first()
			if(!locationServiceIsEnabled) {
				_showLocationServicesIsTurnedOffDialog.send(Unit)
				return@launch
			}

			val getOrdersToBatchAcceptUseCaseResult: GetOrdersToBatchAcceptUseCase.Result =
				getOrdersToBatchAcceptUseCase.invoke(order)

			// The batch prompt appears only when the use case returns a batch and batch updates
			// are available; otherwise just the clicked order is claimed.
			if (getOrdersToBatchAcceptUseCaseResult is GetOrdersToBatchAcceptUseCase.Result.Batch
				&& userInfoRepository.batchUpdatesOrdersIsAvailable
			) {
				val showDoYouWantToAcceptAllDialogParams =
					ShowDoYouWantToAcceptAllDialogParams(
						getOrdersToBatchAcceptUseCaseResult.orders
					) { yes ->
						// accept the whole batch or only the clicked order
						viewModelScope.launch {
							if (yes) {
								claimBatchOrders(getOrdersToBatchAcceptUseCaseResult.orders)
							} else {
								claimOneOrder(order)
							}
						}
					}
				_showDoYouWantToAcceptAllDialogEvent.send(showDoYouWantToAcceptAllDialogParams)
			} else {
				claimOneOrder(order)
			}
		}
	}

	private suspend fun claimOneOrder(order: Order) {
		ordersManipulationUseCase.claimOrder(order).collect(claimOneOrderCollector(this))
	}

	private suspend fun claimBatchOrders(orders: List<Order>) {
		ordersManipulationUseCase.claimBatchOrders(orders, OrderStatusBulk.ACCEPTED)
			.collect(claimBatchOrdersCollector(this, orders))
	}

	fun setFilter(filter: OrdersFilter) {
		_filter.value = filter
		// Showing ALL means the user has seen the full list, so the marker is reset.
		if(filter == OrdersFilter.ALL) _isNewOrdersInAll.value = false
	}

	fun refreshOrdersOnConnectionError(){
		viewModelScope.launch {
			// The forced update suspends until it completes, so the loading state covers the whole
			// retry.
			isRefreshingOnConnectError.value = true
			ordersRepository.forceUpdateAllTimerObservingData(true)
			isRefreshingOnConnectError.value = false
		}
	}

	fun onOrderClick(order: Order) {
		viewModelScope.launch {
			val vis = visibilityManager.isVisible.first()
			// Future orders can be opened while invisible; only other orders prompt to turn
			// visibility on.
			if (!vis && !order.isFutureOrder) {
				_showTurnOnDialogEvent.send(Unit)
			}
		}
	}

	fun turnOnVisibility(context: Context) {
		viewModelScope.launch {
			visibilityManager.setVisible(context)
		}
	}

	enum class OrdersFilter {
		ALL, FUTURE
	}

	data class ClaimBatchCompleteEventParams(
		val result: BatchProcessOrdersResult,
		val needShowOnboardingInfo: NeedShowInfo,
	)

	data class ShowDoYouWantToAcceptAllDialogParams(
		val batchOrders: List<Order>,
		val yesIsClicked: (Boolean) -> Unit,
	)

}
