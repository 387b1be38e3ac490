package ru.zalnotia.gr.driver.utils

import java.time.Duration
import java.time.LocalDateTime

import ru.zalnotia.gr.driver.domain.entities.Order

/**
 * Returns the earliest date plus every later date within 5 minutes of it, with duplicates kept.
 * The outer loop always stops after the first pass, because that pass adds sortedDates[0] itself.
 * For example, 10:00, 10:03, 10:05:40 and 10:07 give the first three.
 */
fun getDatesWithinFiveMinutes(dates: List<LocalDateTime>): List<LocalDateTime> {
    if (dates.isEmpty()) return emptyList()

    val sortedDates = dates.sorted()

    val closestDates = mutableListOf<LocalDateTime>()

    for (i in sortedDates.indices) {
        for (j in i until sortedDates.size) {
            // toMinutes truncates, so gaps up to 5:59 still count as 5 minutes.
            val diffInMinutes = Duration.between(sortedDates[i], sortedDates[j]).abs().toMinutes()
            if (diffInMinutes <= 5) {
                closestDates.add(sortedDates[j])
            } else {
                break
            }
        }
        if (closestDates.isNotEmpty()) {
            break
        }
    }

    return closestDates
}

/**
 * Keeps the orders whose address and exact coordinates match at least one other order. The count
 * includes the order itself, hence > 1.
 */
fun filterOrdersByAddressAndLocation(listOrder: List<Order>): List<Order> {
    return listOrder.filter { unassignedOrder ->
        listOrder.count { currentOrder ->
            currentOrder.address == unassignedOrder.address &&
                    currentOrder.latitude == unassignedOrder.latitude &&
                    currentOrder.longitude == unassignedOrder.longitude
        } > 1
    }
}

/**
 * Функция для получения заказов, которые совпадают по адресу доставки и координатам
 * с каким-либо заказом из списка [orders]
 */
fun filterListOrderByAddressAndLocation(
    filterList: List<Order>,
    orders: List<Order>
): List<Order> {
    return filterList.filter { unassignedOrder ->
        orders.any { currentOrder ->
            currentOrder.address == unassignedOrder.address &&
                    currentOrder.latitude == unassignedOrder.latitude &&
                    currentOrder.longitude == unassignedOrder.longitude
        }
    }
}

/**
 * Функция для получения всех заказов которые приезжают в пределах 5 минут
 * с указанной датой [data]
 */
fun filterListOrdersByFiveMinutesDate(
    listOrders: List<Order>,
    data: LocalDateTime
): List<Order> {
    return listOrders.filter { order ->
        // Вычисляем разницу во времени в минутах между двумя датами
        val diffInMinutes = Duration.between(order.completeDateAsDate, data).abs().toMinutes()
        // Возвращаем заказы, которые ближе 5 минут от указанной даты
        diffInMinutes <= 5
    }
}

/**
 * Same as the function above, but it compares against dateAsDate. Truncation to whole minutes lets
 * gaps up to 5:59 pass.
 */
fun filterListOrdersByPickUpFiveMinutesDate(
    listOrders: List<Order>,
    data: LocalDateTime
): List<Order> {
    return listOrders.filter { order ->
        // Вычисляем разницу во времени в минутах между двумя датами
        val diffInMinutes = Duration.between(order.dateAsDate, data).abs().toMinutes()
        // Возвращаем заказы, которые ближе 5 минут от указанной даты
        diffInMinutes <= 5
    }
}
