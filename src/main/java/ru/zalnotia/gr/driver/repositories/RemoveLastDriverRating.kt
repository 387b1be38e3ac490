package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.LAST_DRIVER_RATING

/**
 * Функция-расширение для MutablePreferences, которая удаляет значение, связанное с ключом
 * LAST_DRIVER_RATING из DataStore.
 */
internal suspend fun MutablePreferences.removeLastDriverRating() {
    // The key is removed rather than set to an empty string, so later reads see no rating at all.
    remove(LAST_DRIVER_RATING)
}
