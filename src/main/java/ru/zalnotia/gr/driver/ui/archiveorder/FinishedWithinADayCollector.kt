/*
 * Emits true for each Order whose finishDate is under 1440 minutes before now; a null order or
 * null date gives false.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import java.time.Duration
import java.time.LocalDateTime

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.entities.Order

class FinishedWithinADayCollector<T>(private val collector: FlowCollector<Boolean>):
    FlowCollector<T> {
    /**
     * toMinutes truncates, so 1439.9 minutes still passes; the check runs only when a value
     * arrives and does not repeat as time passes.
     */
    override suspend fun emit(value: T) {
        // true while the order was finished less than 24 hours ago
        collector.emit((value as Order?)?.finishDate?.let { Duration.between(it, LocalDateTime.now()).toMinutes() < 1440L } == true)
    }
}
