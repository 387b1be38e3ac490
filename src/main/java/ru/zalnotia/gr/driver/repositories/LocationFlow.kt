/*
 * Turns a stream of preference snapshots into a stream of map coordinates, delegating the
 * per-snapshot conversion to LocationFlowCollector.
 */
package ru.zalnotia.gr.driver.repositories

import com.google.android.gms.maps.model.LatLng

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationFlow(
    private val flow: Flow<Preferences>
) : Flow<LatLng> {
    override suspend fun collect(collector: FlowCollector<LatLng>) {
        flow.collect(LocationFlowCollector(collector))
    }
}
