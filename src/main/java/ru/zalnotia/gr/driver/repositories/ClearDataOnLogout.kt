package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.SERVER_SETTINGS

/**
 * Функция для очистки данных, связанных с пользователем, при выходе из учетной записи.
 *
 * Этот метод удаляет из DataStore сохраненные настройки сервера пользователя.
 */
internal suspend fun MutablePreferences.clearDataOnLogout() {
    // Only the server settings are removed on logout; the rating, location and flags stay stored.
    // Removing a key that is absent changes nothing.
    remove(SERVER_SETTINGS)
}
