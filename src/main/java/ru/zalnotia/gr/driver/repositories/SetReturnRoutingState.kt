package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.RETURN_ROUTING_IS_ON

/**
 * Сохраняет состояние возврата маршрутизации в DataStore.
 *
 * @param isOn Логическое значение, представляющее состояние возврата маршрутизации (true, если включено, иначе false).
 */
internal suspend fun MutablePreferences.setReturnRoutingState(
    isOn: Boolean
) {
    // Both true and false are stored explicitly, replacing the previous value.
    this[RETURN_ROUTING_IS_ON] = isOn
}
