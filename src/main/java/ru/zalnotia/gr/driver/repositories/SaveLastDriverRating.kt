package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.LAST_DRIVER_RATING

/**
 * Функция-расширение для MutablePreferences, которая сохраняет последний рейтинг водителя
 * в DataStore.
 */
internal suspend fun MutablePreferences.saveLastDriverRating(rating: String) {
    // The rating is kept as text exactly as passed and replaces the previous value.
    this[LAST_DRIVER_RATING] = rating
}
