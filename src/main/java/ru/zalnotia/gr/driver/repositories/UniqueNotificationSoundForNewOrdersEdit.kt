/*
 * Writes the unique new-order notification sound flag into preferences that are being edited.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.uniqueNotificationSoundForNewOrdersEdit(isOn: Boolean){
    this[UserInfoRepository.UNIQUE_NOTIFICATION_SOUND_FOR_NEW_ORDERS_IS_ON] = isOn
}
