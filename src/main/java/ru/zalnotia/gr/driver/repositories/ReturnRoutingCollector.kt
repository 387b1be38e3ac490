/*
 * Emits, for each Preferences snapshot, whether return routing is in effect. That needs both the
 * user's stored switch and the parsed server settings' createReturnToPickUpRoute to be true.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.ServerSettings

class ReturnRoutingCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An unset switch counts as off.
        val returnRoutingIsOn = value[UserInfoRepository.RETURN_ROUTING_IS_ON] ?: false
        val settingsJson = value[UserInfoRepository.SERVER_SETTINGS]
        // A parse failure is recorded and treated as missing settings, which forces the result to
        // false. For example, the switch is true but the settings JSON is broken, so false is
        // emitted.
        val serverSettings = try {
            Gson().fromJson(settingsJson, ServerSettings::class.java)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }

        // Return routing is only active when the server settings also allow it
        collector.emit(returnRoutingIsOn && (serverSettings?.createReturnToPickUpRoute ?: false))
    }
}
