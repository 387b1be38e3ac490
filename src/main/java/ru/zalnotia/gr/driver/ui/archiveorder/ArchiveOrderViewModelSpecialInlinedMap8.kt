package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call collects the upstream again, emitting one Boolean per value.
 */
class ArchiveOrderViewModelSpecialInlinedMap8(private val flow: Flow<*>): Flow<Boolean>{
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            ArchiveOrderViewModelSpecialInlinedMap8Collector(
                collector
            )
        )
    }
}
