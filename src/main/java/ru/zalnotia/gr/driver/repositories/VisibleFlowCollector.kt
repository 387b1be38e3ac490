/*
 * Forwards the stored visibility flag of each preference snapshot.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class VisibleFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key counts as false, meaning not visible.
        downstream.emit(value[UserInfoRepository.IS_VISIBLE] ?: false)
    }
}
