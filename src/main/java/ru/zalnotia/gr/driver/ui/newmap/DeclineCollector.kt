/*
 * Reacts to the results of declining an assigned order: each emission updates the loading flag,
 * success and error send events, and other kinds send nothing.
 */
package ru.zalnotia.gr.driver.ui.newmap

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

internal class DeclineCollector(private val model: NewMapViewModel) :
    FlowCollector<OrdersManipulationUseCase.Result> {
    override suspend fun emit(result: OrdersManipulationUseCase.Result) {
        model._isLoading.value = result is OrdersManipulationUseCase.Result.Loading
        if (result is OrdersManipulationUseCase.Result.Success)
            model._assignedOrderDeclinedOkEvent.send(Unit)
        else if (result is OrdersManipulationUseCase.Result.Error) {
            if (model.internetStateUseCase.getInternetIsAvailable)
                model._connectionErrorEvent.send(
                    ru.zalnotia.gr.driver.R.string.something_went_wrong_please_try_again_later
                )
            else model._noInternetErrorEvent.send(Unit)
        }
        // This runs for every emission, Loading included, so the selection is cleared at the first
        // emission and not only on success.
        model._selectedDropoffId.value = null
    }
}
