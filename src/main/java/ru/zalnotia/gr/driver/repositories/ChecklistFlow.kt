/*
 * Turns a stream of preference snapshots into a stream of driver checklists, decoding each
 * snapshot through ChecklistFlowCollector into one nullable result.
 */
package ru.zalnotia.gr.driver.repositories

import ru.zalnotia.gr.driver.data.ChecklistForDrivers

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChecklistFlow(
    private val flow: Flow<Preferences>
) : Flow<ChecklistForDrivers?> {
    override suspend fun collect(collector: FlowCollector<ChecklistForDrivers?>) {
        flow.collect(ChecklistFlowCollector(collector))
    }
}
