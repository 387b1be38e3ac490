/*
 * Handles the answer to a batch-claim prompt by launching, in the view model's scope, either a
 * batch claim or a single-order claim.
 */
package ru.zalnotia.gr.driver.ui.newmap

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.GetOrdersToBatchAcceptUseCase

internal class ClaimOrderEventParams(
    private val model: NewMapViewModel, private val batchOrdersResult: GetOrdersToBatchAcceptUseCase.Result, private val order: Order
) : (Boolean) -> Unit {
    override fun invoke(yesIsClicked: Boolean) {
        model.viewModelScope.launch {
            // Confirmed: claim the whole batch; otherwise only the selected order
            if (yesIsClicked)
                // With yes clicked, batchOrdersResult must be a Batch, or the cast throws
                // ClassCastException inside the launched coroutine.
                model.claimBatchOrders(
                    (batchOrdersResult as GetOrdersToBatchAcceptUseCase.Result.Batch).orders
                )
            else
                model.claimOneOrder(order)
        }
    }
}
