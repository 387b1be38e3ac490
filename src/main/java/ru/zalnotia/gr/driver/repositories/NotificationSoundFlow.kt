/*
 * Turns a stream of preference snapshots into a stream of flags for the assigned-order
 * notification sound, via NotificationSoundFlowCollector.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationSoundFlow(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(NotificationSoundFlowCollector(collector))
    }
}
