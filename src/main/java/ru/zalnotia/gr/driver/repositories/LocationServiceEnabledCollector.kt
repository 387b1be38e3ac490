/*
 * Maps each Preferences snapshot to the location-service-enabled flag and emits it to the wrapped
 * collector.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class LocationServiceEnabledCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key defaults to enabled.
        collector.emit(value[UserInfoRepository.LOCATION_SERVICE_IS_ENABLED] ?: true)
    }
}
