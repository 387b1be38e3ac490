/*
 * Cold Boolean flow of the location-service flag. Each collect call wraps the caller's collector
 * and collects the Preferences source through it.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationServiceEnabledFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val collectors = LocationServiceEnabledCollector(collector)
        source.collect(collectors)
    }
}
