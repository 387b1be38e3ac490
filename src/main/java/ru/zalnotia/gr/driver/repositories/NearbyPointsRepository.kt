/*
 * Tracks which orders' pickup and dropoff points the driver is near, stores when each stay began
 * through the DAOs, and calls a listener when the driver leaves a point after staying long enough
 * without completing it. Each setNearby call works in a fixed order. It first checks the stored,
 * old-enough entries against the new list to find exits, then deletes entries that are no longer
 * near, and then inserts new ones stamped with the current time. Order details come from the first
 * successful order status result. Listeners must be set before these calls, or exits go
 * unreported.
 */
package ru.zalnotia.gr.driver.repositories

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyDropoff
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyDropoffsDao
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPickup
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPickupsDao
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess
import ru.zalnotia.gr.driver.utils.notContains

class NearbyPointsRepository @Inject constructor(
    private val ordersRepository: OrdersRepository,
    private val nearbyPickupsDao: NearbyPickupsDao,
    private val nearbyDropoffsDao: NearbyDropoffsDao,
) {

    companion object {
        /**
         * A stay counts as a visit once its entry time is at least this many seconds old; for
         * example, entering at 10:00:00 and checking at 10:02:00 gives 120, which qualifies.
         */
        const val NEARBY_DURATION_IN_SECONDS = 120
    }

    /**
     * Null until set; exits found while null are not reported, but their entries are still
     * deleted.
     */
    private var onVisitedPickupExitListener: (suspend (Order) -> Unit)? = null
    private var onVisitedDropoffExitListener: (suspend (Order) -> Unit)? = null

    fun setOnVisitedDropoffExitListener(listener: suspend (Order) -> Unit) {
        onVisitedDropoffExitListener = listener
    }

    fun setOnVisitedPickupExitListener(listener: suspend (Order) -> Unit) {
        onVisitedPickupExitListener = listener
    }

    suspend fun setNearbyPickups(newNearbyPickups: List<Order>) {
        // Only the first left, not yet completed pickup is reported
        for (order in getVisitedPickups()) {
            // This check must run before the deletion below, because deleting first would remove
            // the entry that proves the stay.
            if (newNearbyPickups.notContains { it.id == order.id } && order.pickupIsComplete.not()) {
                onVisitedPickupExitListener?.invoke(order)
                break
            }
        }
        val nearbyPickups = nearbyPickupsDao.getNearbyPickups()
        nearbyPickups.forEach { nearbyPickup ->
            if (newNearbyPickups.notContains { it.id == nearbyPickup.orderId }) {
                nearbyPickupsDao.delete(nearbyPickup)
            }
        }
        // Entries that already exist keep their original entry time, so the dwell timer is not
        // reset each time the list is updated.
        newNearbyPickups.forEach { order ->
            if (nearbyPickups.notContains { it.orderId == order.id }) {
                val nearbyPickup = NearbyPickup(
                    orderId = order.id,
                    entryTime = LocalDateTime.now(),
                )
                nearbyPickupsDao.insert(nearbyPickup)
            }
        }
    }

    private suspend fun getVisitedPickups(): List<Order> {
        // Suspends until a successful result arrives; if its orders are null, no entries match and
        // the list is empty.
        val orders = ordersRepository.orderStatus.resultFlow
            .leaveOnlySuccess()
            .first()?.orders
        val nearbyPickups = nearbyPickupsDao.getNearbyPickups()
            .filter {
                ChronoUnit.SECONDS.between(it.entryTime, LocalDateTime.now()) >= NEARBY_DURATION_IN_SECONDS
            }
        val result: MutableList<Order> = mutableListOf()
        // Stored entries whose order is missing from the current orders are skipped.
        nearbyPickups.forEach { nearbyPickup ->
            orders?.firstOrNull { it.id == nearbyPickup.orderId }?.let { order ->
                result.add(order)
            }
        }
        return result
    }

    private suspend fun getVisitedDropoffs(): List<Order> {
        val orders = ordersRepository.orderStatus.resultFlow
            .leaveOnlySuccess()
            .first()?.orders
        val nearbyDropoffs = nearbyDropoffsDao.getNearbyDropoffs()
            .filter {
                ChronoUnit.SECONDS.between(it.entryTime, LocalDateTime.now()) >= NEARBY_DURATION_IN_SECONDS
            }
        val result: MutableList<Order> = mutableListOf()
        nearbyDropoffs.forEach { nearbyDropoff ->
            orders?.firstOrNull { it.id == nearbyDropoff.orderId }?.let { order ->
                result.add(order)
            }
        }
        return result
    }

    suspend fun setNearbyDropoffs(newNearbyDropoffs: List<Order>) {
        // Unlike pickups, every dropoff exit that qualifies is reported, not only the first.
        getVisitedDropoffs().forEach { order ->
            if (newNearbyDropoffs.notContains { it.id == order.id } && order.dropoffIsComplete.not()) {
                onVisitedDropoffExitListener?.invoke(order)
            }
        }
        val nearbyDropoffs = nearbyDropoffsDao.getNearbyDropoffs()
        nearbyDropoffs.forEach { nearbyDropoff ->
            if (newNearbyDropoffs.notContains { it.id == nearbyDropoff.orderId }) {
                nearbyDropoffsDao.delete(nearbyDropoff)
            }
        }
        newNearbyDropoffs.forEach { order ->
            if (nearbyDropoffs.notContains { it.orderId == order.id }) {
                val nearbyDropoff = NearbyDropoff(
                    orderId = order.id,
                    entryTime = LocalDateTime.now(),
                )
                nearbyDropoffsDao.insert(nearbyDropoff)
            }
        }
    }
}
