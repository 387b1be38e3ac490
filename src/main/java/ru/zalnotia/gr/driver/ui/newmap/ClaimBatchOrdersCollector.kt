/*
 * Turns batch-claim results from a flow into view-model state and one-shot events: the loading
 * flag follows each emission, errors become a connection or no-internet event, and any other
 * result completes the claim.
 */
package ru.zalnotia.gr.driver.ui.newmap

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult

internal class ClaimBatchOrdersCollector(private val model: NewMapViewModel) :
    FlowCollector<BatchProcessOrdersResult> {
    override suspend fun emit(result: BatchProcessOrdersResult) {
        model._isLoading.value = result is BatchProcessOrdersResult.Loading
        if (result is BatchProcessOrdersResult.Error) {
            // The message depends on connectivity, and returning afterwards leaves the selected
            // dropoff unchanged.
            if (model.internetStateUseCase.getInternetIsAvailable)
                model._connectionErrorEvent.send(
                    ru.zalnotia.gr.driver.R.string.something_went_wrong_please_try_again_later
                )
            else model._noInternetErrorEvent.send(Unit)
            return
        }
        if (result is BatchProcessOrdersResult.Loading) return
        model._claimBatchCompleteEvent.send(NewMapViewModel.ClaimBatchCompleteEventParams(result))
        model._selectedDropoffId.value = null
    }
}
