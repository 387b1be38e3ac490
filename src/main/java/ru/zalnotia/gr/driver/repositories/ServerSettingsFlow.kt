/*
 * Turns a stream of preference snapshots into a stream of nullable server settings, decoded per
 * snapshot by ServerSettingsFlowCollector.
 */
package ru.zalnotia.gr.driver.repositories

import ru.zalnotia.gr.driver.data.ServerSettings

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerSettingsFlow(
    private val flow: Flow<Preferences>
) : Flow<ServerSettings?> {
    override suspend fun collect(collector: FlowCollector<ServerSettings?>) {
        flow.collect(ServerSettingsFlowCollector(collector))
    }
}
