/*
 * Matches any stop of type DROPOFF, also exposed below as a plain function-typed value for stop
 * searches.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Stop

internal object BulkPickupDropoffStopPredicate: (Stop) -> Boolean {
    override fun invoke(stop:Stop): Boolean {
        return stop.type == Stop.Type.DROPOFF
    }
}

internal val currentStopIndexAtBulkDropoffPredicate: (Stop) -> Boolean = BulkPickupDropoffStopPredicate
