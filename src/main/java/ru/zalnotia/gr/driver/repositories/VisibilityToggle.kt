/*
 * Inverts the stored visibility flag in place. An unset flag reads as false, so the first call
 * stores true.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.toggleVisibility(){
    this[UserInfoRepository.IS_VISIBLE] = !(this[UserInfoRepository.IS_VISIBLE] ?: false)
}
