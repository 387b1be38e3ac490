/*
 * Cold flow of the last driver rating. Every collect call wraps the given collector in a new
 * LastDriverRatingCollector and collects the Preferences source through it, so each snapshot
 * yields a rating or null.
 */
package ru.zalnotia.gr.driver.repositories

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase

class LastDriverRatingFlow(private val source: Flow<Preferences>) :
    Flow<DriverProfileUseCase.DriverRatingInfo?> {
    override suspend fun collect(collector: FlowCollector<DriverProfileUseCase.DriverRatingInfo?>) {
        val collectors = LastDriverRatingCollector(collector)
        source.collect(collectors)
    }
}
