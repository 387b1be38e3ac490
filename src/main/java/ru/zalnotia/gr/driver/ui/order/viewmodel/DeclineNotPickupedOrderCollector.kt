package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

/**
 * Maps each result of declining a not-yet-picked-up order to the decline progress flag and a
 * one-shot UI event.
 */
internal class DeclineNotPickupedOrderCollector(
    private val viewModel: OrderViewModel,
    private val order: Order,
) : FlowCollector<OrdersManipulationUseCase.Result> {
    override suspend fun emit(value: OrdersManipulationUseCase.Result) {
        when (value) {
            is OrdersManipulationUseCase.Result.Loading -> {
                viewModel.mainState.declineInProgress.value = true
            }
            is OrdersManipulationUseCase.Result.Success -> {
                // Success leaves declineInProgress untouched and only clears the order's custom
                // pickup selection.
                viewModel.clearOrderCustomSelectionForPickupUseCase(order)
            }
            is OrdersManipulationUseCase.Result.OrderDeclineRestriction -> {
                // Each error branch clears the in-progress flag before sending its event.
                viewModel.mainState.declineInProgress.value = false
                viewModel.events.errorWhileDeclineOrderBecauseOfRestriction.send(Unit)
            }
            is OrdersManipulationUseCase.Result.StatusChangeViolationError -> {
                viewModel.mainState.declineInProgress.value = false
                viewModel.events.statusChangeViolationErrorEvent.send(Unit)
            }
            is OrdersManipulationUseCase.Result.AlreadyAcceptedError -> {
                viewModel.mainState.declineInProgress.value = false
                viewModel.events.alreadyAcceptedErrorEvent.send(Unit)
            }
            is OrdersManipulationUseCase.Result.Error -> {
                viewModel.mainState.declineInProgress.value = false
                viewModel.events.connectionErrorEvent.send(
                    OrderViewModelEvents.ConnectionErrorEventParams(viewModel.internetStateUseCase.getInternetIsAvailable, value.error)
                )
            }
            else -> {
                // Any other result type is reported as a successful decline.
                viewModel.events.declineOkEvent.send(Unit)
            }
        }
    }
}

internal fun Order.declineResultCollector(viewModel: OrderViewModel): FlowCollector<OrdersManipulationUseCase.Result> =
    DeclineNotPickupedOrderCollector(viewModel, this)
