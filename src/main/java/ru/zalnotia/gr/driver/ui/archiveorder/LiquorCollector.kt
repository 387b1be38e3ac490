/*
 * Turns each order into its liquor flag, emitting false when the order or the flag is null.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class LiquorCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Order?> {
    override suspend fun emit(value: Order?) {
        downstream.emit(value?.liquor == true)
    }
}
