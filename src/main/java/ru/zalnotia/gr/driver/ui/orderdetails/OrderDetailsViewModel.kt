/*
 * Backs the details screen for the one order whose id comes from the navigation arguments, turning
 * the repository's stream of orders with checked info into LiveData: the order, its total
 * quantity, whether every item is checked, and the check-all or uncheck-all label. User actions
 * write item check states through the repository and mark the order's details checked through the
 * use case. Two channels carry one-shot events: the order vanishing after being seen, and
 * completion of marking the details checked.
 */
package ru.zalnotia.gr.driver.ui.orderdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.repositories.OrderItemsRepository

@HiltViewModel
class OrderDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val orderActionsUseCase: OrderActionsUseCase,
    private val orderItemsRepository: OrderItemsRepository
) : ViewModel() {
    private val args = OrderDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle)

    // Set once the order has been seen; its later disappearance means it was cancelled
    private var orderIsExist = false

    /**
     * The flow is cold, so each collector (order, itemCount and each first() call) runs this map
     * on its own and updates the shared orderIsExist flag.
     */
    private val _order = orderItemsRepository.getOrdersWithItemsCheckedInfo().map { orders ->
        val findingOrder = orders?.find { it.id == args.orderId }
        if (findingOrder != null) {
            orderIsExist = true
        } else if (orderIsExist) {
            // Referring to the channel declared below works because this lambda runs only on
            // collection, after construction; send suspends until a receiver takes the event.
            orderIsCancelledEvent.send(Unit)
        }
        return@map findingOrder
    }

    val orderIsCancelledEvent = Channel<Unit>()

    val order = _order.asLiveData()

    /**
     * Missing quantities count as zero: quantities 2, null and 3 give 5, while a missing order
     * gives null.
     */
    val itemCount = _order.map { order -> order?.orderItems?.sumOf { it.quantity ?: 0 } }.asLiveData()

    private val _checkedComplete = Channel<Unit>()
    val checkedCompleteEvent = _checkedComplete.receiveAsFlow()

    val checkingIsEnabled = args.checkingIsEnabled

    val orderIsCheckedButtonIsVisible =
        orderItemsRepository
            .getOrdersWithItemsCheckedInfo()
            .map { orders ->
                val order = orders?.find { it.id == args.orderId }
                if (args.checkingIsEnabled) {
                    // Null orderItems compares null with null, and an empty list compares 0 with
                    // 0, so both show the button.
                    order != null && order.orderItems?.count { item -> item.isChecked } == order.orderItems?.size
                } else false
            }
            .asLiveData()

    private val _checkInsteadUncheck = orderItemsRepository
        .getOrdersWithItemsCheckedInfo()
        .map { orders ->
            val order = orders?.find { it.id == args.orderId }
            val orderItems = order?.orderItems ?: emptyList()
            val checked = orderItems.count { it.isChecked }
            // True when nothing is checked, so with 1 of 3 items checked the button offers uncheck
            // all.
            checked == 0
        }

    val groupActionButtonText = _checkInsteadUncheck.map { checkInsteadUncheck -> if (checkInsteadUncheck) R.string.check_all else R.string.uncheck_all }.asLiveData()

    fun setDetailsChecked() {
        viewModelScope.launch {
            // Takes one snapshot; without the order, no completion event is sent.
            val order = _order.first() ?: return@launch
            orderActionsUseCase.setOrderDetailsIsChecked(order.id)
            _checkedComplete.send(Unit)
        }
    }

    fun itemCheckedChange(itemId: String) {
        viewModelScope.launch {
            orderItemsRepository.changeIsChecked(itemId)
        }
    }

    fun groupActionButtonClick() {
        viewModelScope.launch {
            val order = _order.first() ?: return@launch
            // The same condition drives the label, so the action matches the text shown; items
            // then change one by one.
            val checkInsteadUncheck = _checkInsteadUncheck.first()

            if (checkInsteadUncheck) {
                val orderItems = order.orderItems ?: return@launch
                orderItems.forEach { orderItemsRepository.checkItem(it.id) }
            } else {
                val orderItems = order.orderItems ?: return@launch
                orderItems.forEach { orderItemsRepository.unCheckItem(it.id) }
            }
        }
    }
}
