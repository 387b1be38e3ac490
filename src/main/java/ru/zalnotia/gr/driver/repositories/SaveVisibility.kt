package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.IS_VISIBLE

/**
 * Сохраняет видимость пользователя в DataStore.
 *
 * @param newVisibilityValue Новое значение для установки видимости.
 */
internal suspend fun MutablePreferences.saveVisibility(
    newVisibilityValue: Boolean,
) {
    // Stored as a Boolean under IS_VISIBLE, replacing the previous value.
    this[IS_VISIBLE] = newVisibilityValue
}
