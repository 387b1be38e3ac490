/*
 * Turns a stream of preference snapshots into a stream of visibility flags, delegating each
 * snapshot to VisibleFlowCollector.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(VisibleFlowCollector(collector))
    }
}
