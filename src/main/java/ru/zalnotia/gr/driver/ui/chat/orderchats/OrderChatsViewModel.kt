/*
 * Backs the order chat screen by forwarding chat activity to the chat manager and, when the user
 * asks for order details, loading order data before handing the order id back as a one-shot event.
 * The id travels through a Channel exposed as a Flow, so each id sent is received once by the
 * collecting screen. A StateFlow exposed as LiveData tells the screen while that lookup is
 * running.
 */
package ru.zalnotia.gr.driver.ui.chat.orderchats

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

@HiltViewModel
class OrderChatsViewModel @Inject constructor(
    private val sendbirdChatManager: SendbirdChatManager,
    private val ordersRepository: OrdersRepository,
) : ViewModel() {

    /**
     * A Channel created without a capacity has none, so send suspends until the screen collects
     * the id.
     */
    private val _returnActivityResultWithOrderIdEvent = Channel<String>()
    val returnActivityResultWithOrderIdEvent: Flow<String> = _returnActivityResultWithOrderIdEvent.receiveAsFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: LiveData<Boolean> = _isLoading.asLiveData()

    fun trySendMarkActive() {
        // Runs on the IO dispatcher, which keeps the manager call off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            sendbirdChatManager.trySendMarkActive()
        }
    }

    fun updateChatsInfo() {
        sendbirdChatManager.updateChatsInfo()
    }

    fun onDetailsClick(orderId: String) {
        viewModelScope.launch {
            _isLoading.value = true
            // Waits for the first successful emission of the current order status; the safe call
            // covers a null result.
            val orders =
                ordersRepository.orderStatus.resultFlow
                    .leaveOnlySuccess()
                    .first()?.orders
            val orderById = orders?.firstOrNull { it.id == orderId }
            // Order is not among the current ones: load today's and yesterday's history
            if (orderById == null) {
                // Today and yesterday are loaded one after the other before the loading flag is
                // cleared and the id is sent.
                ordersRepository.loadHistoryCacheForDaySync(LocalDate.now())
                ordersRepository.loadHistoryCacheForDaySync(LocalDate.now().minusDays(1))
            }
            val orderByIdFromHistory = ordersRepository.historyCache.value[LocalDate.now()]
            Log.d(
                "openOrderFromChat",
                "yesterday orders list (activity): ${ordersRepository.historyCache.value[LocalDate.now().minusDays(1)]}",
            )
            // The flag is cleared before send because send can suspend until the screen collects.
            _isLoading.value = false
            _returnActivityResultWithOrderIdEvent.send(orderId)
        }
    }
}
