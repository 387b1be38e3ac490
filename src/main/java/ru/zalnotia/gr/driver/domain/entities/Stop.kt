/*
 * Describes one pickup or dropoff stop on a route, together with the orders handled there. The
 * date flags are computed once, when the object is built from dateTime, so they do not change as
 * the clock moves on. The visit flags are getters that are recomputed from stopItems on each read.
 */
package ru.zalnotia.gr.driver.domain.entities

import com.google.android.gms.maps.model.LatLng
import java.time.LocalDateTime
import ru.zalnotia.gr.driver.domain.usecases.DateTimeRulesUseCase
import ru.zalnotia.gr.driver.domain.usecases.isToday
import ru.zalnotia.gr.driver.utils.contains

data class Stop(
    val type: Type,
    val dateTime: LocalDateTime,
    val name: String?,
    val address: String,
    val latLng: LatLng,
    val stopItems: List<StopItem>,
    val isCurrent: Boolean
) {
    enum class Type (val stringType: String) {
        PICKUP("PICKUP"),
        DROPOFF("DROPOFF");

        companion object {
            /**
             * Only an exact, case-sensitive match succeeds, and any other string throws
             * IllegalArgumentException.
             */
            fun fromString(stringType: String): Type {
                for (type in values()) {
                    if (type.stringType == stringType) return type
                }
                throw IllegalArgumentException("Stop.Type.fromString: Unknown stop type: $stringType")
            }
        }
    }

    val isToday = dateTime.isToday()
    val isFuture = DateTimeRulesUseCase.isFutureDateTime(dateTime)
    val isASAP = DateTimeRulesUseCase.isASAPDateTime(dateTime)

    val isVisited: Boolean
        get() = stopItems.contains {
            it.status == StopItem.Status.VISITED
        }
    val hasUncompletedOrders: Boolean
        get() = stopItems.contains {
            it.status == StopItem.Status.OPEN
        }
    /**
     * all returns true for an empty stopItems list, so a stop with no orders counts as fully
     * visited.
     */
    val allOrdersAtStopAreVisited: Boolean
        get() = stopItems.all {
            it.status == StopItem.Status.VISITED
        }
}
