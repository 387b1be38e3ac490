/*
 * Forces the orders repository to refresh all timer-observing data, passing false.
 */
package ru.zalnotia.gr.driver.domain.usecases

suspend fun OrdersManipulationUseCase.declineOrderRefresh() {
    ordersRepository.forceUpdateAllTimerObservingData(false)
}
