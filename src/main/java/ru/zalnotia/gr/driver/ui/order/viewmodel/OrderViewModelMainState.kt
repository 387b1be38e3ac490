package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.GetMenuForOrderUseCase
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

/**
 * State of the whole order screen: the more menu, the chat badge, the progress bar and which of
 * the pickup and dropoff cards show. A null order shows neither card.
 */
class OrderViewModelMainState(
    order: Flow<Order?>,
    getMenuForOrderUseCase: GetMenuForOrderUseCase,
    sendbirdChatManager: SendbirdChatManager,
    userInfoRepository: UserInfoRepository,
) {
    val orderIsJustCompleted = MutableStateFlow(false)
    val declineInProgress = MutableStateFlow(false)
    val openChatInProgress = MutableStateFlow(false)
    val markOrderIsNotReadyStatusInProgress = MutableStateFlow(false)
    val getPhotoFromCameraInProgress = MutableStateFlow(false)

    // A return sends the driver back to the restaurant: the pickup card becomes the return step
    val returnInProgress: Flow<Boolean> = order.map { it?.returnIsInProgress == true }

    val moreMenuUIState: Flow<GetMenuForOrderUseCase.MenuUIState?> = order.map {
        getMenuForOrderUseCase(it, userInfoRepository)
    }

    /**
     * Unread messages in this order's chat; 0 while the chats are not loaded or the order has none.
     */
    val unreadChatMessagesCount: Flow<Int> = combine(
        sendbirdChatManager.ordersChats.leaveOnlySuccess(),
        order
    ) { ordersChats, order ->
        ordersChats?.firstOrNull { it.orderId != null && it.orderId == order?.id }?.unreadCount ?: 0
    }

    val unreadChatMessagesIsVisible: Flow<Boolean> = unreadChatMessagesCount.map { it > 0 }

    /**
     * Shown until the order first arrives, and while a decline, the chat opening, a not-ready mark
     * or a camera capture runs. A just completed order is gone from the list but is not loading.
     */
    val isLoading: Flow<Boolean> = combine(
        order,
        orderIsJustCompleted,
        declineInProgress,
        openChatInProgress,
        combine(markOrderIsNotReadyStatusInProgress, getPhotoFromCameraInProgress) { a, b -> a || b }
    ) { order, justCompleted, decline, openChat, otherInProgress ->
        (order == null && !justCompleted) || decline || openChat || otherInProgress
    }

    val pickupLayoutIsVisible: Flow<Boolean> = order.map { it != null }

    val dropoffLayoutIsVisible: Flow<Boolean> = combine(order, returnInProgress) { order, returnInProgress ->
        order != null && !returnInProgress
    }

    val orderIsJustCompletedIsVisible: Flow<Boolean> = orderIsJustCompleted
}
