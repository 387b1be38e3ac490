/*
 * Decides what the order menu offers. It reads the first emitted driver location and measures
 * straight-line distance to the restaurant with SphericalUtil. It returns a MenuUIState, or null
 * when no order is passed.
 */
package ru.zalnotia.gr.driver.domain.usecases

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

class GetMenuForOrderUseCase @Inject constructor(
) {

    /**
     * isVisible is true when the restaurant has a non-blank phone or the order can be declined.
     */
    data class MenuUIState (
        val order: Order,
        val canDecline: Boolean,
        val isVisible: Boolean,
        val canMarkOrderAsNotReady: Boolean,
    )

    suspend operator fun invoke(order: Order?, userInfoRepository: UserInfoRepository): MenuUIState? {
        if (order == null) return null
        val canDecline = (!order.returnIsInProgress && !order.isArchive)
        val callRestaurant = (order.restaurant.phone != null && order.restaurant.phone!!.isNotBlank()) || canDecline

        val location = userInfoRepository.location
        /**
         * Suspends until the location flow emits, then takes only that one value.
         */
        val driverLatLng = location.first()

        val restaurantLatLng = LatLng(order.restaurant.latitude, order.restaurant.longitude)

        val distance = SphericalUtil.computeDistanceBetween(driverLatLng, restaurantLatLng)
        val orderStatusIsValid = order.status == OrderStatus.ACCEPTED

        /**
         * Marking as not ready needs ACCEPTED status and the driver within 321.8 m of the
         * restaurant; e.g. 300 m qualifies and 400 m does not.
         */
        val markOrderAsNotReady = distance <= MIN_DISTANCE_TO_ALLOW_MARK_ORDER_AS_NOT_READY_IN_METERS && orderStatusIsValid

        return MenuUIState(
            order = order,
            canDecline = canDecline,
            isVisible = callRestaurant,
            canMarkOrderAsNotReady = markOrderAsNotReady,
        )
    }

    companion object{
        const val MIN_DISTANCE_TO_ALLOW_MARK_ORDER_AS_NOT_READY_IN_METERS = 321.8
    }

}
