/*
 * Converts each preference snapshot into a LatLng and forwards it.
 */
package ru.zalnotia.gr.driver.repositories

import com.google.android.gms.maps.model.LatLng

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class LocationFlowCollector(
    private val downstream: FlowCollector<LatLng>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing coordinate becomes 0.0 on its own, so latitude 55.7 alone gives LatLng(55.7,
        // 0.0).
        downstream.emit(
            LatLng(
                value[UserInfoRepository.LATITUDE] ?: 0.0,
                value[UserInfoRepository.LONGITUDE] ?: 0.0
            )
        )
    }
}
