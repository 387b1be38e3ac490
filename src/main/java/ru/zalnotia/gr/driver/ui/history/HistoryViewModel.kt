/*
 * Exposes a driver's order history for one selected day to the UI. The repository's per-day cache
 * flow is combined with the selected date: a Success entry becomes the day's info, while the raw
 * entry drives the loading and error indicators. Earnings, delivery counts and visibility flags
 * are derived from that info and fall back to zero or false when the day has no Success entry.
 * Every date change goes through setSelectedDay, which debounces, drops future dates and asks the
 * repository to load the day; swipes, refresh and cache clearing all route through it.
 */
package ru.zalnotia.gr.driver.ui.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.domain.entities.HistoryOrdersInfo
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.utils.round

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val ordersRepository: OrdersRepository,
    getSettingsUseCase: GetSettingsUseCase
) : ViewModel() {

    // Кэш истории
    val cache = ordersRepository.historyCache

    // Выбранная дата: запрет будущих дат обеспечивается всеми методами, изменяющими _selectedDay
    private val _selectedDay = MutableStateFlow(LocalDate.now())
    val selectedDay: StateFlow<LocalDate> = _selectedDay

    // Информация за выбранный день — null-safe, зависит от cache
    private val _selectedDayInfo: Flow<HistoryOrdersInfo?> =
        cache.combine(_selectedDay) { cacheMap, date ->
            val item = cacheMap[date]
            // Orders are re-sorted with the latest finish date first. A Loading entry, an Error
            // entry or a missing entry yields null, so every derived flow below uses its default.
            when (item) {
                is OrdersRepository.HistoryCacheItem.Success -> item.info.copy(
                    orders = item.info.orders.sortedByDescending { it.finishDate }
                )
                else -> null
            }
        }

    // Кэш-элемент для определения состояния (Loading/Error)
    private val _selectedDayInfoWithState: Flow<OrdersRepository.HistoryCacheItem?> =
        cache.combine(_selectedDay) { cacheMap, date -> cacheMap[date] }

    val selectedDayInfo: LiveData<HistoryOrdersInfo?> = _selectedDayInfo.asLiveData()

    // Единица валюты
    val currencyUnit: Flow<String> = getSettingsUseCase.getServerSettings()
        .map { it?.currencyUnit?.value ?: "" }

    // Детализация оплаты — все null-safe
    val totalEarnings: Flow<Double> = _selectedDayInfo.map { info ->
        (info?.driverPay?.round(2) ?: 0.0) + (info?.tips?.round(2) ?: 0.0)
    }
    val yourEarnings: Flow<Double> = _selectedDayInfo.map { info ->
        info?.driverPay?.round(2) ?: 0.0
    }
    /**
     * Unlike totalEarnings and yourEarnings, tips are passed on without round(2).
     */
    val tips: Flow<Double> = _selectedDayInfo.map { info ->
        info?.tips ?: 0.0
    }
    val tipsIsVisible: Flow<Boolean> = _selectedDayInfo.map { info ->
        info?.tips != null
    }
    val yourEarningsIsVisible: Flow<Boolean> = _selectedDayInfo.map { info ->
        info?.driverPay != null
    }
    val delivers: Flow<Int> = _selectedDayInfo.map { info ->
        info?.completedCount ?: 0
    }

    // Видимость для списка заказов
    private val _noCompletedOrdersFromThisDayIsVisible: Flow<Boolean> = _selectedDayInfo.map { info ->
        info != null && info.orders.isEmpty()
    }
    /**
     * This is true only for a Success entry with an empty order list, so a loading, failed or
     * absent day never shows the empty-day message.
     */
    val noCompletedOrdersFromThisDayIsVisible: LiveData<Boolean> =
        _noCompletedOrdersFromThisDayIsVisible.asLiveData()

    /**
     * A null info makes both null checks fail, so the summary stays hidden until a Success entry
     * with pay or tips and at least one order arrives.
     */
    val summaryIsVisible: Flow<Boolean> = _selectedDayInfo.combine(_noCompletedOrdersFromThisDayIsVisible) { info, noOrders ->
        (info?.driverPay != null || info?.tips != null) && !noOrders
    }
    val detailsIsVisible: Flow<Boolean> = _selectedDayInfo.combine(_noCompletedOrdersFromThisDayIsVisible) { info, noOrders ->
        info != null && !noOrders
    }

    // Видимость индикаторов состояния
    val isLoading: LiveData<Boolean> = _selectedDayInfoWithState.map { item ->
        item is OrdersRepository.HistoryCacheItem.Loading
    }.asLiveData()

    /**
     * This is checked on the raw cache entry, because the day info collapses errors to null.
     */
    val errorIsVisible: Flow<Boolean> = _selectedDayInfoWithState.map { item ->
        item is OrdersRepository.HistoryCacheItem.Error
    }

    /**
     * The message is the exception's toString(), so it includes the exception class name.
     */
    val errorDetails: Flow<String?> = _selectedDayInfoWithState.map { item ->
        if (item is OrdersRepository.HistoryCacheItem.Error) item.e.toString() else null
    }

    /**
     * Holds the pending date change; each new call cancels it, so only the last request within 100
     * ms takes effect.
     */
    private var debounceJob: Job? = null

    init {
        // Первоначальная загрузка
        setSelectedDay(LocalDate.now())
    }

    /**
     * Единая точка изменения выбранной даты.
     * Даты в будущем игнорируются; для остальных запускается загрузка данных.
     * Дебаунс 100 мс защищает от частых переключений.
     */
    fun setSelectedDay(date: LocalDate) {
        debounceJob?.cancel()
        // _selectedDay changes only after the delay, so swipes read the last applied date. Two
        // quick left swipes from one date both compute the same target and move back one week, not
        // two.
        debounceJob = viewModelScope.launch {
            delay(100)
            // The future check runs when the job fires, not when the call is made.
            if (!date.isAfter(LocalDate.now())) {
                _selectedDay.value = date
                ordersRepository.loadHistoryCacheForDayIfNotInCache(date)
            }
        }
    }

    /**
     * Свайп влево – предыдущая неделя.
     */
    fun onCalendarSwipeLeft() {
        val newDate = selectedDay.value.minusWeeks(1)
        setSelectedDay(newDate)
    }

    /**
     * Свайп вправо – следующая неделя.
     * Если результат раньше сегодняшней даты – ок, иначе переходим на сегодня.
     */
    fun onCalendarSwipeRight() {
        val newDate = selectedDay.value.plusWeeks(1)
        // For example, if the selected day is three days ago, plus one week lands in the future,
        // so the view jumps to today. A result equal to today also takes the else branch, with the
        // same outcome.
        if (newDate.isBefore(LocalDate.now())) {
            setSelectedDay(newDate)
        } else {
            // Перепрыгиваем на сегодня
            setSelectedDay(LocalDate.now())
        }
    }

    fun refreshSelectedDay() {
        // Re-selects the current date, which repeats the same debounced load request for that day.
        setSelectedDay(_selectedDay.value)
    }

    fun clearCache() {
        ordersRepository.clearHistoryCache()
        // The cache is cleared before the date is re-selected, so the load request runs against an
        // emptied cache.
        refreshSelectedDay()
    }
}
