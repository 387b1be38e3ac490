package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.LOCATION_SERVICE_IS_ENABLED

/**
 * Сохраняет состояние включения/выключения сервиса определения текущей геолокации в DataStore.
 *
 * @param locationServiceIsEnabled Логическое значение, представляющее состояние включения сервиса (true, если включено, иначе false).
 */
internal suspend fun MutablePreferences.setLocationServiceIsEnabled(
    locationServiceIsEnabled: Boolean,
) {
    // Only records the flag; the service itself is not started or stopped here.
    this[LOCATION_SERVICE_IS_ENABLED] = locationServiceIsEnabled
}
