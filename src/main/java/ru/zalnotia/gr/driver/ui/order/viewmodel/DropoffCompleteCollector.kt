/*
 * Turns each result of a single dropoff completion into view model state and one-shot events. The
 * in-progress flag follows the Loading state, Success marks the order completed and sends the
 * completion event, and each known error type is mapped to its own event.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase.Result

internal class DropoffCompleteCollector(
    private val viewModel: OrderViewModel,
    private val lastOrder: Boolean,
    private val order: Order,
) : FlowCollector<OrdersManipulationUseCase.Result> {
    override suspend fun emit(value: OrdersManipulationUseCase.Result) {
        // Set on every emission, so it is true only while Loading and drops to false on any other
        // result.
        viewModel.dropoffState.completeDropoffInProgress.value =
            value is Result.Loading

        when (value) {
            is Result.Success -> {
                viewModel.orderIsCompleted = true
                viewModel.mainState.orderIsJustCompleted.value = true
                // Return routing is offered only when the profile setting is on and this was the
                // last order; first() suspends until that setting emits.
                viewModel.events.orderCompleteIsOkEvent.send(
                    OrderViewModelEvents.OrderCompleteEventParams(
                        true,
                        viewModel.driverProfileUseCase.returnRoutingIsOn.first() && lastOrder,
                        order.restaurant,
                        viewModel.getNeedRateTheAppUseCase(order.tip)
                    )
                )
            }
            is Result.StatusChangeViolationError -> {
                viewModel.events.statusChangeViolationErrorEvent.send(Unit)
            }
            is Result.AlreadyAcceptedError -> {
                viewModel.events.alreadyAcceptedErrorEvent.send(Unit)
            }
            is Result.CheckLocationToCompleteDropoffError -> {
                viewModel.events.checkLocationToCompleteDropoffErrorEvent.send(Unit)
            }
            is Result.Error -> {
                // Sends the current internet availability together with the failure's error.
                viewModel.events.connectionErrorEvent.send(
                    OrderViewModelEvents.ConnectionErrorEventParams(viewModel.internetStateUseCase.getInternetIsAvailable, value.error)
                )
            }
            else -> {}
        }
    }
}

internal fun Order.doCompleteDropoffSingleCollector(
    isLastOrder: Boolean,
    viewModel: OrderViewModel
): FlowCollector<OrdersManipulationUseCase.Result> = DropoffCompleteCollector(viewModel, isLastOrder, this)
