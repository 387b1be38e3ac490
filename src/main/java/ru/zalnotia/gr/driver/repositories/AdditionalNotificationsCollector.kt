/*
 * Converts each DataStore Preferences snapshot into one Boolean: the additional-notifications
 * flag, forwarded to the wrapped collector.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class AdditionalNotificationsCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A missing key counts as switched on.
        collector.emit(value[UserInfoRepository.ADDITIONAL_NOTIFICATIONS_IS_ON] ?: true)
    }

}
