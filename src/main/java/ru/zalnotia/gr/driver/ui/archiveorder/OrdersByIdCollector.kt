/*
 * For each emitted order list, logs the requested id and all list ids, then emits the first order
 * whose id equals model.args.orderId, or null when none does.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class OrdersByIdCollector(
    private val downstream: FlowCollector<Order?>,
    private val model: ArchiveOrderViewModel
) : FlowCollector<List<Order>> {
    override suspend fun emit(value: List<Order>) {
        Log.d("orderFlow", "argsOrderId: ${model.args.orderId}")
        Log.d("orderFlow", "orders: ${value.map { it.id }}")
        downstream.emit(
            value.firstOrNull { it.id == model.args.orderId }
        )
    }
}
