/*
 * Maps each upstream value, which must be an Order or null, to true only when its pickupNotes are
 * neither null nor blank.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.entities.Order

class PickupNotesPresentCollector<T>(private val collector: FlowCollector<Boolean>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Order?)?.pickupNotes.isNullOrBlank().not())
    }
}
