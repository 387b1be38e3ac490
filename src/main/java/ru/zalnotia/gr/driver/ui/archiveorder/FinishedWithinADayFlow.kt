/*
 * Each collect call collects the wrapped flow through a FinishedWithinADayCollector, so the caller
 * gets one Boolean per upstream value, in order.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FinishedWithinADayFlow(private val flow: Flow<*>): Flow<Boolean>{
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            FinishedWithinADayCollector(
                collector
            )
        )
    }
}
