/*
 * Maps each upstream value, which must be an Order or null, to true only when its notes are
 * neither null nor blank.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.entities.Order

class DropoffNotesPresentCollector<T>(private val collector: FlowCollector<Boolean>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Order?)?.notes.isNullOrBlank().not())
    }
}
