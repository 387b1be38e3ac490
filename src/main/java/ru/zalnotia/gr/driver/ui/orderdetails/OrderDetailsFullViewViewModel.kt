/*
 * Exposes one order, its items and the item at the current position as LiveData, all derived from
 * the repository's order stream filtered by the order id from the navigation arguments. A position
 * change recombines with the items list to pick the shown item, whose checked state drives the
 * check and uncheck button visibility. The toggle call flips that item through the repository, and
 * a cancellation event is sent when a previously found order disappears.
 */
package ru.zalnotia.gr.driver.ui.orderdetails

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderItem
import ru.zalnotia.gr.driver.repositories.OrderItemsRepository

@HiltViewModel
class OrderDetailsFullViewViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val orderItemsRepository: OrderItemsRepository
) : ViewModel() {
    private val args = OrderDetailsFullViewFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * Set once the order has been found, so a missing order only counts as cancelled after it was
     * seen, not while it is still loading.
     */
    private var orderIsExist: Boolean = false
    private val _order: Flow<Order?> =
        orderItemsRepository.getOrdersWithItemsCheckedInfo().map { orders ->
            val order = orders?.find { it.id == args.orderId }
            // An order that was seen before and is now gone has been cancelled
            if (order != null) {
                orderIsExist = true
            } else if (orderIsExist) {
                // The channel is created later in the class, but this lambda runs only on
                // collection, by which point it exists; send on a rendezvous channel suspends
                // until a receiver takes it.
                orderIsCancelledEvent.send(Unit)
            }
            order
        }
    val orderIsCancelledEvent: Channel<Unit> = Channel()
    private val _items: Flow<List<OrderItem>?> = _order.map { it?.orderItems }

    val order = _order.asLiveData()
    val items = _items.asLiveData()

    private val position: MutableStateFlow<Int> = MutableStateFlow(args.startPosition)

    private val _item: Flow<OrderItem?> =
        combine(_items, position) { itemsList, pos ->
            itemsList?.get(pos)
        }
    val item = _item.asLiveData()
    val itemIsChecked: LiveData<Boolean> = _item.map { it?.isChecked == true }.asLiveData()
    /**
     * For example, an unchecked item with checking enabled shows this button, and disabled
     * checking hides both buttons.
     */
    val checkButtonIsVisible: LiveData<Boolean> = itemIsChecked.map { isChecked ->
        !isChecked && args.checkingIsEnabled
    }
    val uncheckButtonIsVisible: LiveData<Boolean> = itemIsChecked.map { isChecked ->
        isChecked && args.checkingIsEnabled
    }

    fun itemCheckedChange() {
        viewModelScope.launch {
            // Takes one snapshot of the current item, then requests the opposite of its checked
            // state.
            val item = _item.first()
            if (item != null) {
                if (item.isChecked) {
                    orderItemsRepository.unCheckItem(item.id)
                } else {
                    orderItemsRepository.checkItem(item.id)
                }
            }
        }
    }

    fun setPosition(position: Int) {
        // Setting the same position again emits nothing, because a StateFlow skips equal values.
        this.position.value = position
    }
}
