/*
 * Passes an upstream Boolean flow through unchanged, wrapping each downstream collector in a
 * BooleanCopyCollector while collecting.
 */
package ru.zalnotia.gr.driver.ui.neworders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanCopyFlow (
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanCopyCollector(collector))
    }
}
