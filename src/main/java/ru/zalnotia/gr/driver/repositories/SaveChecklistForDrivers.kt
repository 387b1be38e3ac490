package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences
import ru.zalnotia.gr.driver.repositories.UserInfoRepository.Companion.CHECKLIST_FOR_DRIVERS

/**
 * Функция-расширение для MutablePreferences, которая сохраняет контрольный список водителей
 * в DataStore.
 */
internal suspend fun MutablePreferences.saveChecklistForDrivers(checklist: String) {
    // Replaces any earlier checklist; the string is stored as given, including an empty one.
    this[CHECKLIST_FOR_DRIVERS] = checklist
}
