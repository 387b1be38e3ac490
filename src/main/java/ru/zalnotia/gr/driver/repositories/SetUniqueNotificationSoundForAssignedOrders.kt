package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.UNIQUE_NOTIFICATION_SOUND_FOR_ASSIGNED_ORDERS_IS_ON

/**
 * Сохраняет состояние уникального звукового уведомления для назначенных заказов в DataStore.
 *
 * @param isOn Логическое значение, представляющее состояние уникального звукового уведомления (true, если включено, в противном случае false).
 */
internal suspend fun MutablePreferences.setUniqueNotificationSoundForAssignedOrders(
    isOn: Boolean
) {
    // Both true and false are stored explicitly, replacing the previous value.
    this[UNIQUE_NOTIFICATION_SOUND_FOR_ASSIGNED_ORDERS_IS_ON] = isOn
}
