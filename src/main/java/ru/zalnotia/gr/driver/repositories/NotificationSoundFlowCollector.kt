/*
 * Forwards the stored sound flag from each preference snapshot.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class NotificationSoundFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset key counts as false, so the default is off.
        downstream.emit(value[UserInfoRepository.UNIQUE_NOTIFICATION_SOUND_FOR_ASSIGNED_ORDERS_IS_ON] ?: false)
    }
}
