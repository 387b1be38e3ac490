/*
 * Backs the chat screen by exposing the dispatcher chat and the order chats from the chat manager,
 * with order chats filtered by filterText. A no-results banner and a chat-disabled flag are
 * derived from these flows. Refresh, connect, disconnect and unarchive actions are forwarded to
 * the manager. openOrder searches the active orders and answers through one of two event channels.
 */
package ru.zalnotia.gr.driver.ui.chat

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val sendbirdChatManager: SendbirdChatManager,
    private val ordersRepository: OrdersRepository,
    userInfoRepository: UserInfoRepository,
) : ViewModel() {

    val filterText = MutableStateFlow("")

    val dispatcherChat =
        sendbirdChatManager.dispatcherChat.leaveOnlySuccess()

    /**
     * Names match case-insensitively, so "ab" keeps "Abc". Chats are ordered by newest last
     * message, and chats without one sort last.
     */
    val ordersChats = combine(
        sendbirdChatManager.ordersChats.leaveOnlySuccess(),
        filterText
    ) { chats, filterText ->
        chats?.filter { it.name.contains(filterText, true) }
            ?.sortedByDescending { it.lastMessage?.createdAt }
    }

    /**
     * Raw manager flow, not passed through leaveOnlySuccess, unlike ordersChats.
     */
    val otherChatsIsLoading = sendbirdChatManager.ordersChats


    val dispatcherChatState = sendbirdChatManager.dispatcherChat
    val unArchiveChat = sendbirdChatManager.unArchiveChat

    /**
     * Steps run one after another in a single coroutine: the API update of the dispatcher chat
     * runs only when apiCall is true, then chat info, then channel listeners.
     */
    fun refresh(apiCall: Boolean = false) {
        viewModelScope.launch {

            if (apiCall) sendbirdChatManager.updateDispatcherChatFromApi()
            sendbirdChatManager.updateChatsInfo()
            sendbirdChatManager.setListenerForChannels()
        }
    }

    data class NoSearchResultsStatus(
        val isVisible: Boolean,
        val text: String,
    )

    /**
     * Default channels are rendezvous, so each send suspends until a collector takes the event,
     * and each event reaches one collector once.
     */
    private val _openOrderEvent = Channel<Order>()
    val openOrderEvent = _openOrderEvent.receiveAsFlow()

    private val _openHistoryOrderEvent = Channel<String>()
    val openHistoryOrderEvent = _openHistoryOrderEvent.receiveAsFlow()

    private val _errorOpenOrderEvent = Channel<Unit>()
    val errorOpenOrderEvent = _errorOpenOrderEvent.receiveAsFlow()


    /**
     * Shown only while a filter is typed and the filtered list is empty; a null list keeps it
     * hidden.
     */
    val noSearchResultsStatus =
        combine(ordersChats, filterText) { chats, filterText ->
            NoSearchResultsStatus(
                isVisible = chats?.isEmpty() == true && filterText.isNotEmpty(),
                text = filterText,
            )
        }

    fun openOrder(orderId: String) {
        Log.d("openOrderFromChat", "viewModel open Order. ID: $orderId")
        viewModelScope.launch {
            // Waits for the first emission only, not later updates.
            val firsActiveOrders = ordersRepository.orderStatus.resultFlow
                .leaveOnlySuccess().first()
            val activeOrder = firsActiveOrders?.orders?.find { it.id == orderId }
            Log.d("openOrderFromChat", "active order: $activeOrder")
            // With no match, or no orders at all, the raw id goes to the history event.
            if (activeOrder != null) {
                _openOrderEvent.send(activeOrder)
            }else _openHistoryOrderEvent.send(orderId)
        }
    }


    /**
     * True when the server reports the dispatcher chat as unavailable.
     */
    val chatIsDisabledIsVisible = userInfoRepository.driverDispatcherChatIsAvailableOnServer
        .map { !it }


    fun unArchiveDispatcherChat() {
        sendbirdChatManager.unArchiveDispatcherChat()
    }

    fun doneChatArchived() {
        sendbirdChatManager.doneChatArchived()
    }

    fun chatConnection() {
        sendbirdChatManager.connect()
    }

    fun chatDisconnection() {
        sendbirdChatManager.fullDisconnect()
    }

}
