package ru.zalnotia.gr.driver.domain.usecases

import com.google.gson.Gson
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import retrofit2.Response
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.SuccessResponse
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.OrderStatusBulk
import ru.zalnotia.gr.driver.repositories.OrdersRepository

@Singleton
class OrdersManipulationUseCase @Inject constructor(
    internal val remoteDataSource: RemoteDataSource,
    internal val ordersRepository: OrdersRepository,
    private val clearOrderCustomSelectionForPickupUseCase: ClearOrderCustomSelectionForPickupUseCase,
    private val inconsistentOrdersAndRouteStateDetectorUseCase: InconsistentOrdersAndRouteStateDetectorUseCase
) {

    /**
     * Runs on the main dispatcher with a SupervisorJob, so one failed background refresh does not
     * cancel the others. Work launched here is not tied to any flow collector and keeps running
     * after collection stops.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Cold flow: each collection sends the request again. A collector sees Loading first, then
     * exactly one final Result.
     */
    suspend fun claimOrder(order: Order): Flow<Result> = flow {
        emit(Result.Loading)

        // Any exception becomes a null response and is reported as an Error without a cause. The
        // pickup selection clearing and the change marker run whenever the call returns, whatever
        // its status code.
        val response: Response<SuccessResponse>? = try {
            val response = remoteDataSource.setOrderStatus(
                orderId = order.id,
                orderStatus = OrderStatus.ACCEPTED.stringStatus
            )

            // checking and removing custom point selection for the pickup, in case it's selected
            clearOrderCustomSelectionForPickupUseCase(order)

            // mark orders state as changed
            inconsistentOrdersAndRouteStateDetectorUseCase.setOrderStatusChangedNow()

            response
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            null
        }

        emit(
            when {
                response == null -> {
                    Result.Error(Exception())
                }
                response.isSuccessful -> {
                    // The refresh is launched, not awaited, so Success is emitted before the
                    // orders list is updated.
                    scope.launch { ordersRepository.forceUpdateCurrentOrdersSync(false) }
                    Result.Success
                }
                // This check must come before getChangeOrderStatusResult, which would map a 403 to
                // the generic error. A 403 also triggers an order refresh.
                response.code() == UNABLE_TO_CLAIM_ORDER_ERROR_CODE -> {
                    scope.launch { ordersRepository.forceUpdateCurrentOrdersSync(false) }
                    Result.UnableToClaimOrderError
                }
                else -> {
                    getChangeOrderStatusResult(response)
                }
            }
        )
    }

    suspend fun claimBatchOrders(
        orders: List<Order>,
        status: OrderStatusBulk,
    ): Flow<BatchProcessOrdersResult> = flow {
        emit(BatchProcessOrdersResult.Loading)

        try {
            // The server result is emitted unchanged. Selections are cleared for every order in
            // the list, and only after the call returns without throwing.
            val result = remoteDataSource.claimBatchOrders(orders, status)

            // checking and removing custom point selection for the pickup, in case it's selected
            orders.forEach { order ->
                clearOrderCustomSelectionForPickupUseCase(order)
            }
            // mark orders state as changed
            inconsistentOrdersAndRouteStateDetectorUseCase.setOrderStatusChangedNow()

            scope.launch { ordersRepository.forceUpdateCurrentOrdersSync(false) }
            emit(result)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            emit(BatchProcessOrdersResult.Error(e))
        }
    }

    suspend fun declineOrder(order: Order): Flow<Result> = flow {
        emit(Result.Loading)

        val result = try {
            val response = remoteDataSource.setOrderStatus(
                orderId = order.id,
                orderStatus = OrderStatus.UNASSIGNED.stringStatus
            )
            // The change marker and the refresh happen only on a 2xx response. Failures are still
            // mapped through getChangeOrderStatusResult.
            if (response.isSuccessful) {
                // mark orders state as changed
                inconsistentOrdersAndRouteStateDetectorUseCase.setOrderStatusChangedNow()

                scope.launch { ordersRepository.forceUpdateCurrentOrdersSync(false) }
            }
            getChangeOrderStatusResult(response)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            Result.Error(e)
        }
        emit(result)
    }

    suspend fun declinePickupedOrder(
        order: Order,
        returnReason: ReturnReason,
        comments: String,
        inProgress: Boolean
    ): Flow<Result> = flow {
        emit(Result.Loading)

        val result = try {
            remoteDataSource.postReturnOrder(
                orderId = order.id,
                returnReason = returnReason,
                comments = comments.takeIf { it.isNotBlank() } ?: "No comments",
                inProgress = inProgress
            )

            // mark orders state as changed
            inconsistentOrdersAndRouteStateDetectorUseCase.setOrderStatusChangedNow()

            scope.launch { ordersRepository.forceUpdateCurrentOrdersSync(false) }

            Result.Success
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            Result.Error(e)
        }
        emit(result)
    }

    /**
     * The response is never inspected, so this returns Success whenever setOrderStatus does not
     * throw. Here the refresh is launched before the change marker is set.
     */
    suspend fun pickupNotCompleted(order: Order): Flow<Result> = flow {
        emit(Result.Loading)

        val result = try {
            remoteDataSource.setOrderStatus(
                orderId = order.id,
                orderStatus = OrderStatus.ACCEPTED.stringStatus
            )

            scope.launch { ordersRepository.forceUpdateCurrentOrdersSync(false) }

            // mark orders state as changed
            inconsistentOrdersAndRouteStateDetectorUseCase.setOrderStatusChangedNow()

            Result.Success
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            Result.Error(e)
        }
        emit(result)
    }

    suspend fun completePickup(order: Order): Flow<Result> = flow {
        emit(Result.Loading)

        val result = try {
            val response = remoteDataSource.setOrderStatus(
                orderId = order.id,
                orderStatus = OrderStatus.PICKED_UP.stringStatus
            )

            if (response.isSuccessful) {
                // mark orders state as changed
                inconsistentOrdersAndRouteStateDetectorUseCase.setOrderStatusChangedNow()

                scope.launch { ordersRepository.forceUpdateCurrentOrdersSync(false) }
            }
            getChangeOrderStatusResult(response)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            Result.Error(e)
        }
        emit(result)
    }

    suspend fun completeDropoff(order: Order): Flow<Result> = flow {
        emit(Result.Loading)

        val result = try {
            val response = remoteDataSource.setOrderStatus(
                orderId = order.id,
                orderStatus = OrderStatus.COMPLETED.stringStatus
            )

            if (response.isSuccessful) {
                // mark orders state as changed
                inconsistentOrdersAndRouteStateDetectorUseCase.setOrderStatusChangedNow()

                scope.launch { ordersRepository.forceUpdateCurrentOrdersSync(false) }

            }
            getChangeOrderStatusResult(response)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            Result.Error(e)
        }
        emit(result)
    }

    private fun getChangeOrderStatusResult(response: Response<SuccessResponse>): Result {
        return when {
            response.isSuccessful -> Result.Success
            // A 412 carries an error_code in the body that selects a specific Result. An empty or
            // unparseable body leaves errorCode null, which falls through to the generic error.
            response.code() == 412 -> {
                // errorBody().string() consumes the body, so it can be read only once.
                val errorBodyStr = response.errorBody()?.string() ?: ""
                val errorCode = try {
                    Gson().fromJson(errorBodyStr, SuccessResponse::class.java).error_code
                } catch (e: Exception) {
                    null
                }
                when (errorCode) {
                    "too_far_from_drop_off" -> Result.CheckLocationToCompleteDropoffError
                    "already_accepted" -> Result.AlreadyAcceptedError
                    "too_far_from_pick_up" -> Result.CheckLocationToCompletePickupError
                    "status_change_violation" -> Result.StatusChangeViolationError
                    "decline_order_violation" -> Result.OrderDeclineRestriction
                    else -> Result.Error(Exception("Something went wrong"))
                }
            }
            else -> Result.Error(Exception("Something went wrong"))
        }

    }

    sealed class Result {
        object Loading : Result()
        object Success : Result()
        data class Error(val error: Exception) : Result()
        object CheckLocationToCompletePickupError : Result()
        object CheckLocationToCompleteDropoffError : Result()
        object AlreadyAcceptedError : Result()
        object UnableToClaimOrderError : Result()
        object StatusChangeViolationError : Result()
        object OrderDeclineRestriction : Result()
    }

    /**
     * This is the only inTransit variant whose outcome reaches the caller.
     */
    suspend fun inTransitSync(orderId: String): Result {
        return try {
            remoteDataSource.inTransit(orderId)
            Result.Success
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            Result.Error(e)
        }
    }

    /**
     * Fire-and-forget: the Result is built and then discarded, and failures are only recorded.
     */
    fun inTransit(orderId: String) {
        scope.launch {
            try {
                remoteDataSource.inTransit(orderId)
                Result.Success
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                Result.Error(e)
            }
        }
    }

    /**
     * Ids are sent one after another. inTransitSync catches its own errors, so one failing id does
     * not stop the rest.
     */
    fun inTransit(orderIds: List<String>) {
        scope.launch {
            orderIds.forEach { orderId -> inTransitSync(orderId) }
        }
    }

    /**
     * Unlike the flow methods, this suspends until the refresh finishes. Errors are recorded and
     * not rethrown.
     */
    suspend fun markOrderAsNotReady(orderId: String) {
        try {
            remoteDataSource.setOrderStatus(orderId, "food_not_ready")
            ordersRepository.forceUpdateCurrentOrdersSync(false)
        } catch (ex: Exception) {
            Crashlytics.recordException(ex)
        }
    }

    /**
     * Null fields are passed through to the remote call as they are. The caller gets no result.
     */
    fun setCustomerIdDetails(
        orderId: String,
        customerDateOfBirth: LocalDate? = null,
        customerName: String? = null,
        documentExpirationDate: LocalDate? = null,
    ) {
        scope.launch {
            try {
                remoteDataSource.setCustomerIdDetails(orderId, customerDateOfBirth, customerName, documentExpirationDate)
            } catch (ex: Exception) {
                Crashlytics.recordException(ex)
            }
        }
    }

    companion object {
        const val UNABLE_TO_CLAIM_ORDER_ERROR_CODE = 403
    }

}
