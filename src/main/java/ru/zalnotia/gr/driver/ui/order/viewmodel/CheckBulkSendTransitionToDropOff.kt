package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus

internal class CheckBulkSendTransitionToDropOff(private val listOrder: List<Order>) {
    suspend operator fun invoke(list: List<Order>?): Boolean {
        val listOrderAwaitDropoff = list?.filter { listOrder.map { it.id }.contains(it.id) }
            ?.filter { it.apiStatus == OrderApiStatus.AT_PICKUP}

        // True unless every order in listOrder shows up in list as AT_PICKUP; a null list is
        // always true.
        return listOrderAwaitDropoff?.size != listOrder.size
    }
}

/**
 * Waits while the orders of the bulk pickup are not all AT_PICKUP in the given list.
 */
internal val List<Order>.bulkTransitionCondition: suspend (List<Order>?) -> Boolean
    get() = CheckBulkSendTransitionToDropOff(this)::invoke
