/*
 * Turns each result of a single-order pickup completion into view-model updates. The in-progress
 * flag follows Loading. A Success clears the order's pickup selection and then runs the view
 * model's success handling. Each known error type raises its own event. The stops passed to the
 * extension at the bottom are kept as given, so success handling uses that list rather than
 * re-reading it.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

private class CompletePickupOneOrderCollector(
    private val model: OrderViewModel,
    private val order: Order,
    private val currentStops: List<Stop>,
    private val currentPickupStop: Stop?
) : FlowCollector<OrdersManipulationUseCase.Result> {


    override suspend fun emit(value: OrdersManipulationUseCase.Result) {
        // This runs on every emission, so any non-Loading result clears the flag, including one
        // that matches none of the branches below.
        model.pickupState.completePickupInProgress.value = value is OrdersManipulationUseCase.Result.Loading

        if (value is OrdersManipulationUseCase.Result.Success) {
            // The custom pickup selection is cleared before the success processing runs, for the
            // same order.
            model.clearOrderCustomSelectionForPickupUseCase(order)
            // This receives the stops and pickup stop captured at construction, not current ones.
            model.processSuccessedCompletePickup(order, currentStops, currentPickupStop)
        } else if (value is OrdersManipulationUseCase.Result.CheckLocationToCompletePickupError) {
            model.events.checkLocationToCompletePickupErrorEvent.send(Unit)
        } else if (value is OrdersManipulationUseCase.Result.StatusChangeViolationError) {
            model.events.statusChangeViolationErrorEvent.send(Unit)
        } else if (value is OrdersManipulationUseCase.Result.AlreadyAcceptedError) {
            model.events.alreadyAcceptedErrorEvent.send(Unit)
        } else if (value is OrdersManipulationUseCase.Result.Error) {
            // The error is paired with the internet availability read when this result arrives.
            model.events.connectionErrorEvent.send(
                OrderViewModelEvents.ConnectionErrorEventParams(
                    model.internetStateUseCase.getInternetIsAvailable, value.error
                )
            )
        }

    }


}

/**
 * A new collector is needed per call, because the order and stops are fixed in its constructor.
 */
internal fun Order.completePickupsOneOrdersCollector(
    viewModel: OrderViewModel,
    stops: List<Stop>,
    currentStop: Stop?
): FlowCollector<OrdersManipulationUseCase.Result> = CompletePickupOneOrderCollector(viewModel, this, stops, currentStop)
