/*
 * Groups each order list by restaurant into one pickup per restaurant, with its orders and a fixed
 * icon.
 */
package ru.zalnotia.gr.driver.ui.newmap

import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel.Pickup

internal class PickupsMapCollector(private val downstream: FlowCollector<List<Pickup>>) : FlowCollector<List<Order>> {
    override suspend fun emit(value: List<Order>) {
        downstream.emit(
            value
                .groupBy { it.restaurant }
                .map {
                    Pickup(
                        it.key,
                        it.value,
                        R.drawable.ic_new_pickup_on_map,
                    )
                }
        )
    }
}
