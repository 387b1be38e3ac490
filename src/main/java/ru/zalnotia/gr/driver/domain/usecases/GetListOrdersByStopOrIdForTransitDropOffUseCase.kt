/*
 * Picks the orders to drop off together, starting from either a stop or a single order id. Both
 * overloads find the matching orders in the input, pass the full list and those matches to the
 * address-and-location filter, then narrow that result by the first match's completion date.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.utils.filterListOrderByAddressAndLocation
import ru.zalnotia.gr.driver.utils.filterListOrdersByFiveMinutesDate

class GetListOrdersByStopOrIdForTransitDropOffUseCase @Inject constructor() {

    suspend operator fun invoke(listOrders: List<Order>, stop: Stop): List<Order> {
        val listIDs: List<String> = stop.stopItems.map { it.orderId }
        // `!none` keeps an order whose id appears among the stop's items; first() below throws
        // NoSuchElementException if nothing matches.
        val listOrdersWithTheSameIDsFromServer = listOrders.filter { !listIDs.none { ids -> ids == it.id } }

        var listOrderFilteredByAddressAndLocation = filterListOrderByAddressAndLocation(listOrders, listOrdersWithTheSameIDsFromServer)

        listOrderFilteredByAddressAndLocation = filterListOrdersByFiveMinutesDate(listOrderFilteredByAddressAndLocation, listOrdersWithTheSameIDsFromServer.first().completeDateAsDate)

        return listOrderFilteredByAddressAndLocation
    }


    suspend operator fun invoke(listOrders: List<Order>, id: String): List<Order> {
        // Same flow keyed by one id; an id absent from listOrders makes first() throw.
        val listOrdersWithTheSameIDsFromServer = listOrders.filter { it.id == id }

        var listOrderFilteredByAddressAndLocation = filterListOrderByAddressAndLocation(listOrders, listOrdersWithTheSameIDsFromServer)

        listOrderFilteredByAddressAndLocation = filterListOrdersByFiveMinutesDate(listOrderFilteredByAddressAndLocation, listOrdersWithTheSameIDsFromServer.first().completeDateAsDate)

        return listOrderFilteredByAddressAndLocation
    }
}
