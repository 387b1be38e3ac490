/*
 * Builds the screen state for one archived order as flows and LiveData. Every visibility flag, the
 * loading flag, the drop-off actions and the unread chat count are derived from the single order
 * flow `_order`. Photo upload and history refresh read the current order when they are called.
 * Opening the chat first looks up the chat info, then connects. It then passes the connection
 * state to OpenOrderChatCollector, which delivers the info through openOrderChatEvent.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.GetDropoffActionsForArchiveOrderUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.utils.LoadingState
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess
import ru.zalnotia.gr.driver.utils.trySuspendAndRecordException

@HiltViewModel
class ArchiveOrderViewModel @Inject constructor(
    private val ordersRepository: OrdersRepository,
    savedStateHandle: SavedStateHandle,
    getDropoffActionsForArchiveOrderUseCase: GetDropoffActionsForArchiveOrderUseCase,
    private val orderActionsUseCase: OrderActionsUseCase,
    internal val sendbirdChatManager: SendbirdChatManager
) : ViewModel() {

    /**
     * Declared before `_order`, so `args` is already set when `this` is passed to OrdersByIdFlow
     * during construction.
     */
    internal val args = ArchiveOrderFragmentArgs.fromSavedStateHandle(savedStateHandle)
    internal val _order: Flow<Order?> = OrdersByIdFlow(ordersRepository.historyOrders, this)
    val order = _order.asLiveData()
    val getPhotoFromCameraInProgress = MutableStateFlow(false)
    val openChatInProgress = MutableStateFlow(false)
    /**
     * Loading stays true until a non-null order arrives, and again whenever a camera photo is in
     * progress.
     */
    val isLoading = combine(_order, getPhotoFromCameraInProgress) { order, getPhotoFromCameraInProgress ->
        order == null || getPhotoFromCameraInProgress
    }.asLiveData()
    val mainInfoIsVisible = OrderPresentFlow(_order)
    val openOrderChatEvent = Channel<SendbirdChatManager.ChatInfo>()
    val openOrderChatErrorEvent = Channel<Exception>()
    val pickUpNotesIsVisible = PickupNotesPresentFlow(_order).asLiveData()
    val dropoffNotesIsVisible = DropoffNotesPresentFlow(_order)
    val contactPickupIsVisible = OrderPresentFlow(_order)
    val contactCustomerIsVisible = _order.map { it?.customerPhone?.isNotBlank() == true }
    /**
     * The action list is recomputed on every change to the order or the upload state.
     * debounce(200) emits only the last result after 200 ms without a new one, so a burst of
     * changes yields one list.
     */
    private val _dropoffActions = combine(_order, orderActionsUseCase.uploadInProgress) { order, uploadInProgress ->
        getDropoffActionsForArchiveOrderUseCase(order, uploadInProgress)
    }.debounce(200)
    val dropoffActions = _dropoffActions.asLiveData()
    val dropoffActionsIsVisible = NotEmptyFlow(_dropoffActions).asLiveData()
    val chatIsVisible = FinishedWithinADayFlow(_order)
    /**
     * The count is null when there is no order, the order has no id, or no chat in the list
     * matches that id.
     */
    val unreadChatMessagesCount = combine(
        sendbirdChatManager.ordersChats.leaveOnlySuccess(),
        _order
    ) { ordersChats, order ->
        order?.id?.let { id -> ordersChats?.firstOrNull { it.orderId == id }?.unreadCount }
    }
    val unreadChatMessagesIsVisible = unreadChatMessagesCount.map { it != null && it > 0 }
    val checkAgeIsVisible = LiquorFlow(_order)
    val contactlessDeliveryIsVisible = ContactlessDeliveryFlow(_order)
    /**
     * The separate line needs a non-blank customer phone and at least one of the age-check or
     * contactless flags. For example, a phone of only spaces gives false even when both flags are
     * true.
     */
    val orderInfoSeparateLineIsVisible = combine(
        _order,
        checkAgeIsVisible,
        contactlessDeliveryIsVisible
    ) { order, checkAgeIsVisible, contactlessDeliveryIsVisible ->
        order?.customerPhone?.isNotBlank() == true && (checkAgeIsVisible || contactlessDeliveryIsVisible)
    }

    fun uploadOrderPhoto(
        bitmap: Bitmap,
        isAtPickup: Boolean,
        fileToDeleteAfterSuccessSendingToServer: File?
    ) {
        // Reads the LiveData's current value, so nothing is uploaded if no order has reached it
        // yet.
        order.value?.let { currentOrder ->
            orderActionsUseCase.uploadPicture(currentOrder, bitmap, isAtPickup, fileToDeleteAfterSuccessSendingToServer)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // Uses the first order the flow emits. A null order or a missing finish date skips the
            // cache update.
            _order.first()?.finishDate?.toLocalDate()?.let { date ->
                ordersRepository.updateHistoryCacheForDate(date)
            }
        }
    }

    fun openOrderChat() {
        viewModelScope.launch {
            openChatInProgress.value = true
            trySuspendAndRecordException {
                val currentOrder = _order.first() ?: return@trySuspendAndRecordException
                val result = sendbirdChatManager.getOrderChatInfo(currentOrder)
                // Any result other than Success skips connecting and sends no event.
                if (result is LoadingState.Success) {
                    // Connects, waits until the chat is connected, then emits the chat info once
                    sendbirdChatManager.connect()
                    sendbirdChatManager.isConnected.collect(OpenOrderChatCollector(this@ArchiveOrderViewModel, result))
                }
            }
            openChatInProgress.value = false
        }
    }
}
