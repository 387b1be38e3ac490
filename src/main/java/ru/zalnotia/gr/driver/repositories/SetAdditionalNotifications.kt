package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.ADDITIONAL_NOTIFICATIONS_IS_ON

/**
 * Сохраняет состояние дополнительных уведомлений в DataStore.
 *
 * @param isOn Логическое значение, представляющее состояние дополнительных уведомлений (true, если включено, иначе false).
 */
internal suspend fun MutablePreferences.setAdditionalNotifications(
    isOn: Boolean
) {
    // Both true and false are stored explicitly, so after the first call the key is present.
    this[ADDITIONAL_NOTIFICATIONS_IS_ON] = isOn
}
