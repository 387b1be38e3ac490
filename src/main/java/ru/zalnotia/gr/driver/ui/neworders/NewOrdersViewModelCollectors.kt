/*
 * Builds the FlowCollectors that the view model uses to collect use-case results: one for a
 * decline, one for claiming a single order and one for claiming a batch. Each maps a result
 * variant to a send on one of the view model's event fields, which NewOrdersFragment observes.
 * Variants no branch matches fall to else and send nothing.
 */
package ru.zalnotia.gr.driver.ui.neworders

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

/**
 * Turns the results of a claim, a batch accept or a decline into the screen's events. A failed
 * request reads as a connection error while the internet is up, else as no internet.
 */
private suspend fun NewOrdersViewModel.sendError() {
    // Availability is read when the failure arrives, not when the request started.
    if (internetStateUseCase.getInternetIsAvailable) {
        _connectionErrorEvent.send(R.string.something_went_wrong_please_try_again_later)
    } else {
        _noInternetErrorEvent.send(Unit)
    }
}

/**
 * AlreadyAcceptedError and UnableToClaimOrderError reach else here and produce no event.
 */
internal fun declineCollector(model: NewOrdersViewModel) =
    FlowCollector<OrdersManipulationUseCase.Result> { result ->
        when (result) {
            is OrdersManipulationUseCase.Result.Success ->
                model._assignedOrderDeclinedOkEvent.send(Unit)
            is OrdersManipulationUseCase.Result.Error -> model.sendError()
            is OrdersManipulationUseCase.Result.StatusChangeViolationError ->
                model._statusChangeViolationErrorEvent.send(Unit)
            else -> Unit
        }
    }

/**
 * A successful claim carries whether claim help is due; the fragment passes that to showClaimHelp
 * after its dialog closes.
 */
internal fun claimOneOrderCollector(model: NewOrdersViewModel) =
    FlowCollector<OrdersManipulationUseCase.Result> { result ->
        when (result) {
            // The claim-help screen may be due with the success message.
            is OrdersManipulationUseCase.Result.Success ->
                model._claimOkEvent.send(model.onboardingUseCase.needShowHelpWhenClaimOrder())
            is OrdersManipulationUseCase.Result.Error -> model.sendError()
            is OrdersManipulationUseCase.Result.AlreadyAcceptedError ->
                model._alreadyAcceptedErrorEvent.send(Unit)
            is OrdersManipulationUseCase.Result.StatusChangeViolationError ->
                model._statusChangeViolationErrorEvent.send(Unit)
            is OrdersManipulationUseCase.Result.UnableToClaimOrderError ->
                model._unableToClaimOrderErrorEvent.send(Unit)
            else -> Unit
        }
    }

/**
 * orders is used only in the log line.
 */
internal fun claimBatchOrdersCollector(model: NewOrdersViewModel, orders: List<Order>) =
    FlowCollector<BatchProcessOrdersResult> { result ->
        Log.d("NewOrdersViewModel", "claim batch of ${orders.size} orders: $result")
        // Loading produces nothing. Every other non-error result, partial success included,
        // becomes one completion event with the onboarding check attached, and the fragment
        // decides what to show.
        when (result) {
            is BatchProcessOrdersResult.Loading -> Unit
            is BatchProcessOrdersResult.Error -> model.sendError()
            else -> model._claimBatchCompleteEvent.send(
                NewOrdersViewModel.ClaimBatchCompleteEventParams(
                    result,
                    model.onboardingUseCase.needShowHelpWhenClaimOrder()
                )
            )
        }
    }
