/*
 * Stores a LatLng in the preferences being edited as two separate entries, latitude and longitude.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import com.google.android.gms.maps.model.LatLng
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.LATITUDE
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.LONGITUDE

/**
 * Сохраняет местоположение пользователя в DataStore.
 *
 * @param locationLatLng LatLng, представляющий местоположение пользователя.
 */
internal suspend fun MutablePreferences.saveLocation(
    locationLatLng: LatLng,
) {
    // Inside with, bare latitude and longitude read from the LatLng, so the preferences receiver
    // has to be named explicitly as this@saveLocation.
    with(locationLatLng) {
        this@saveLocation[LATITUDE] = latitude
        this@saveLocation[LONGITUDE] = longitude
    }
}
