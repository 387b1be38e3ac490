/*
 * Exposes a flow of order lists as a flow of restaurant pickups, grouping each upstream list as it
 * arrives.
 */
package ru.zalnotia.gr.driver.ui.newmap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel.Pickup

internal class PickupsMapFlow(private val upstream: Flow<List<Order>>) : Flow<List<Pickup>> {
    override suspend fun collect(collector: FlowCollector<List<Pickup>>) {
        upstream.collect(PickupsMapCollector(collector))
    }
}
