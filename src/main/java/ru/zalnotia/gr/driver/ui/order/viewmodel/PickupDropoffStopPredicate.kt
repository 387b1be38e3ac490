/*
 * Matches any stop of type DROPOFF, also exposed as a plain function-typed value.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Stop

internal object PickupDropoffStopPredicate : (Stop) -> Boolean {
    override fun invoke(stop: Stop): Boolean {
        return stop.type == Stop.Type.DROPOFF
    }
}

internal val currentStopIndexAtDropoffPredicate: (Stop) -> Boolean = PickupDropoffStopPredicate
