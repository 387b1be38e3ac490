/*
 * Suspends for one second, then forces a refresh of all timer-observing data.
 */
package ru.zalnotia.gr.driver.domain.usecases

import kotlinx.coroutines.delay

suspend fun OrdersManipulationUseCase.completePickupRefresh() {
    delay(1000)
    ordersRepository.forceUpdateAllTimerObservingData(false)
}
