/*
 * Provides one shared, stateless collector for transition results, for places where the flow must
 * be collected but its values need no handling.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult

internal object InTransitToDropOffCollector : FlowCollector<BatchProcessOrdersResult> {
    // Results of the transition are ignored
    override suspend fun emit(value: BatchProcessOrdersResult) {
    }
}
