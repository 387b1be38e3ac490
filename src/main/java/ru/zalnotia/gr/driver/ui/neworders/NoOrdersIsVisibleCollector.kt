/*
 * Logs each received order list at debug level, then emits true only for a non-null empty list, so
 * null gives false.
 */
package ru.zalnotia.gr.driver.ui.neworders

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.domain.entities.Order

class NoOrdersIsVisibleCollector (
    private val collector: FlowCollector<Boolean>
) : FlowCollector<List<Order>?>{
    override suspend fun emit(value: List<Order>?) {
        Log.d("NewOrdersViewModel", "NoOrdersIsVisible. it: $value")
        collector.emit(value !=null && value.isEmpty())
    }
}
