/*
 * Parses the server settings JSON stored in each preference snapshot with Gson, logs the outcome
 * and forwards the settings or null.
 */
package ru.zalnotia.gr.driver.repositories

import android.util.Log

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.ServerSettings

class ServerSettingsFlowCollector(
    private val downstream: FlowCollector<ServerSettings?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val serverSettingsJson = value[UserInfoRepository.SERVER_SETTINGS]
        var serverSettings: ServerSettings? = null
        try {
            // A missing key yields null with no exception, while malformed JSON throws before the
            // success log line.
            serverSettings = Gson().fromJson(serverSettingsJson, ServerSettings::class.java)
            Log.d("serverSettings", "Get server settings: $serverSettings")
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            Log.d("serverSettings", "Error get server settings: $e")
        }

        // Failures emit null rather than ending the flow.
        downstream.emit(serverSettings)
    }
}
