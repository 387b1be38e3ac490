/*
 * Decides whether a set of orders can be sent together as one dropoff. Orders whose complete date
 * is in the set returned by getDatesWithinFiveMinutes are kept. That subset is then narrowed by
 * filterOrdersByAddressAndLocation. Success returns the untouched input when nothing was dropped,
 * and NotFullList returns only the filtered subset.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.utils.filterOrdersByAddressAndLocation
import ru.zalnotia.gr.driver.utils.getDatesWithinFiveMinutes

class GetFullSendStatusDropOffUseCase @Inject constructor() {

    operator fun invoke(listOrder: List<Order>): Result {
        val fiveMinutesDates = getDatesWithinFiveMinutes(listOrder.map { it.completeDateAsDate })
        val returnOrderList = mutableListOf<Order>()
        listOrder.forEach { order -> // choose orders in 5 min interval
            if (fiveMinutesDates.contains(order.completeDateAsDate)) {
                returnOrderList.add(order)
            }
        }
        val filteredList = filterOrdersByAddressAndLocation(returnOrderList)

        // Only sizes are compared, so Success needs every input order to survive both the date
        // step and the address step.
        return if (filteredList.size == listOrder.size) {
            Result.Success(listOrder)
        } else {
            Result.NotFullList(filteredList)
        }
    }

    sealed class Result {
        data class Success(val orderList: List<Order>) : Result()
        data class NotFullList(val orderList: List<Order>) : Result()
    }
}
