/*
 * Maps single-order claim results onto the view model: each emission sets the loading flag, and
 * each result kind sends its own one-shot event.
 */
package ru.zalnotia.gr.driver.ui.newmap

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

internal class ClaimOneOrderCollector(private val model: NewMapViewModel) :
    FlowCollector<OrdersManipulationUseCase.Result> {
    override suspend fun emit(result: OrdersManipulationUseCase.Result) {
        // This is true only while Loading, so any later result, success or error, switches the
        // indicator off.
        model._isLoading.value = result is OrdersManipulationUseCase.Result.Loading
        // Loading, and any result kind not listed, falls to the else branch and sends nothing.
        when (result) {
            is OrdersManipulationUseCase.Result.Error ->
                if (model.internetStateUseCase.getInternetIsAvailable)
                    model._connectionErrorEvent.send(
                        ru.zalnotia.gr.driver.R.string.something_went_wrong_please_try_again_later
                    )
                else model._noInternetErrorEvent.send(Unit)

            is OrdersManipulationUseCase.Result.AlreadyAcceptedError ->
                model._alreadyAcceptedErrorEvent.send(Unit)

            is OrdersManipulationUseCase.Result.Success -> {
                // Only success clears the selected dropoff; every error branch leaves it set.
                model._claimOkEvent.send(Unit)
                model._selectedDropoffId.value = null
            }

            is OrdersManipulationUseCase.Result.StatusChangeViolationError ->
                model._statusChangeViolationErrorEvent.send(Unit)

            is OrdersManipulationUseCase.Result.UnableToClaimOrderError ->
                model._unableToClaimOrderErrorEvent.send(Unit)

            else -> Unit
        }
    }
}
