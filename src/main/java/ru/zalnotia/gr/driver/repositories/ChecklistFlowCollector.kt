/*
 * Reads the stored checklist JSON from each preference snapshot, parses it with Gson and forwards
 * the checklist or null.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import com.google.gson.Gson

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.ChecklistForDrivers

class ChecklistFlowCollector(
    private val downstream: FlowCollector<ChecklistForDrivers?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Null if never stored.
        val checklistJson = value[UserInfoRepository.CHECKLIST_FOR_DRIVERS]
        var driverChecklist: ChecklistForDrivers? = null
        try {
            // Gson yields null for null input, while malformed JSON throws, is recorded, and
            // leaves the result null.
            driverChecklist = Gson().fromJson(checklistJson, ChecklistForDrivers::class.java)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
        }

        downstream.emit(driverChecklist)
    }
}
