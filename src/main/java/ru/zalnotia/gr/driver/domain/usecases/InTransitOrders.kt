package ru.zalnotia.gr.driver.domain.usecases

import ru.zalnotia.gr.driver.crashlitics.Crashlytics

suspend fun OrdersManipulationUseCase.inTransitOrders(orderIds:List<String>) {
    // A failure for one order is recorded and the remaining orders are still processed
    orderIds.forEach {
        try {
            // Orders are sent one at a time, in list order.
            remoteDataSource.inTransit(it)
            OrdersManipulationUseCase.Result.Success
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            OrdersManipulationUseCase.Result.Error(e)
        }
    }
        // Runs once after the loop, even when the list is empty or calls failed.
        ordersRepository.forceUpdateCurrentOrders(false)
}
