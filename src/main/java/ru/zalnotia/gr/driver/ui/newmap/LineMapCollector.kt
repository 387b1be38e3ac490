/*
 * Maps each dropoff to a map line from its order's restaurant to its delivery coordinates.
 */
package ru.zalnotia.gr.driver.ui.newmap

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel.Dropoff
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel.Line

internal class LineMapCollector(private val downstream: FlowCollector<Line?>) : FlowCollector<Dropoff?> {
    override suspend fun emit(value: Dropoff?) {
        // A null dropoff still emits, as a null line, rather than being skipped.
        downstream.emit(value?.order?.let {
            Line(
                LatLng(it.restaurant.latitude, it.restaurant.longitude),
                LatLng(it.latitude, it.longitude),
            )
        })
    }
}
