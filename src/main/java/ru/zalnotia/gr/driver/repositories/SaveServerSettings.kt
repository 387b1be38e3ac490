package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.SERVER_SETTINGS

/**
 * Сохраняет настройки сервера пользователя в DataStore.
 *
 * @param serverSettings Строка, представляющая настройки сервера пользователя для сохранения.
 */
internal suspend fun MutablePreferences.saveServerSettings(
    serverSettings: String,
) {
    // Overwrites earlier settings; clearDataOnLogout removes this key.
    this[SERVER_SETTINGS] = serverSettings
}
