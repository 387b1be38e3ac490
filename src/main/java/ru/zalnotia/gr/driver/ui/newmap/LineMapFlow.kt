/*
 * Exposes a dropoff flow as a flow of map lines, converting one value at a time.
 */
package ru.zalnotia.gr.driver.ui.newmap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel.Dropoff
import ru.zalnotia.gr.driver.ui.newmap.NewMapViewModel.Line

internal class LineMapFlow(private val upstream: Flow<Dropoff?>) : Flow<Line?> {
    override suspend fun collect(collector: FlowCollector<Line?>) {
        // Nothing runs until this flow is collected.
        upstream.collect(LineMapCollector(collector))
    }
}
