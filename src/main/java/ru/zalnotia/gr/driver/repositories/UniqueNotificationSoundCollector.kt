/*
 * Maps each Preferences snapshot to the flag for a unique new-order notification sound and
 * forwards it downstream.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class UniqueNotificationSoundCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Defaults to off when the key was never written.
        collector.emit(value[UserInfoRepository.UNIQUE_NOTIFICATION_SOUND_FOR_NEW_ORDERS_IS_ON] ?: false)
    }
}
