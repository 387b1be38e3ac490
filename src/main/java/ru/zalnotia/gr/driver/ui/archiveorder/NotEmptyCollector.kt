/*
 * Maps each upstream value, which must be a non-null List, to whether it has at least one element.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.FlowCollector

class NotEmptyCollector<T>(private val collector: FlowCollector<Boolean>):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as List<*>).isNotEmpty())
    }
}
