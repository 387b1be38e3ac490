/*
 * Turns the driver's visibility off and on. Each call checks connectivity, current orders or
 * location permission, then saves the new state locally and calls the remote data source. The
 * caller gets a sealed result that carries string resource ids to show. needTurnOnVisibility links
 * setVisible and updateLocationPermission: a turn-on blocked only by missing location permission
 * is retried later. Exceptions are recorded to Crashlytics and returned as ConnectionError
 * results.
 */
package ru.zalnotia.gr.driver.managers

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import retrofit2.Response
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.ErrorResponse
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase
import ru.zalnotia.gr.driver.domain.usecases.LocationPermissionsUseCase
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

@Singleton
class VisibilityManager @Inject constructor(
    private val userInfoRepository: UserInfoRepository,
    private val remoteDataSource: RemoteDataSource,
    private val ordersRepository: OrdersRepository,
    private val internetStateUseCase: InternetStateUseCase
) {

    /**
     * Set to true only when setVisible is online but lacks location permission. Cleared by
     * setInvisible and doTurnOnVisible, and read by updateLocationPermission.
     */
    private var needTurnOnVisibility = false

    /**
     * Reflects the repository's stored flag, which doSetInvisible and doTurnOnVisible update
     * through saveVisibility.
     */
    val isVisible: Flow<Boolean> = userInfoRepository.isVisible

    sealed class SetInvisibleResult {
        object Yes : SetInvisibleResult()

        /**
         * Nothing has changed yet when this is returned. The caller must invoke answer with the
         * user's choice, and only true turns visibility off. Exceptions thrown inside answer are
         * not caught by setInvisible's try block.
         */
        data class YesWithWarning(
            val warningMessage: Int,
            val answer: suspend (Boolean) -> Unit
        ) : SetInvisibleResult()

        data class NoWithMessage(val errorInfo: ErrorInfo) : SetInvisibleResult()
        data class ConnectionError(val error: Exception) : SetInvisibleResult()
    }

    /**
     * Both values are string resource ids, for a dialog title and body.
     */
    data class ErrorInfo(
        val title: Int,
        val text: Int,
    )

    /**
     * With force set, the internet and order checks are skipped. needTurnOnVisibility is cleared
     * first, so a pending permission retry is dropped on every path.
     */
    suspend fun setInvisible(force: Boolean = false): SetInvisibleResult {
        needTurnOnVisibility = false
        return try {
            if (force) {
                doSetInvisible();
                return SetInvisibleResult.Yes;
            }

            if (!internetStateUseCase.getInternetIsAvailable) {
                return SetInvisibleResult.NoWithMessage(
                    ErrorInfo(
                        R.string.offline,
                        R.string.the_internet_connection_appears_to_be_offline
                    )
                )
            }
            // Suspends until the orders status flow emits its first successful value. If that
            // value has no orders, visibility is turned off without any order checks.
            val orders =
                ordersRepository
                    .orderStatus
                    .resultFlow
                    .leaveOnlySuccess()
                    .first()?.orders

            if (orders == null) {
                doSetInvisible()
                return SetInvisibleResult.Yes;
            }

            // Only orders that are active now block this. For example, an active order flagged as
            // future does not block, and the method falls through to the assigned check.
            val hasCurrentOrders = orders.any { it.isActiveOrder && !it.isFutureOrder }
            if (hasCurrentOrders) {
                return SetInvisibleResult.NoWithMessage(
                    ErrorInfo(
                        R.string.unable_to_turn_off_visibility,
                        R.string.you_must_complete_active_orders_before_turning_visibility_off
                    )
                )
            }

            // Assigned orders that are not in the future do not block the change, but the caller
            // must confirm it.
            val hasAssignedOrders =
                orders.any { it.status == OrderStatus.ASSIGNED && !it.isFutureOrder }
            if (hasAssignedOrders) {
                return SetInvisibleResult.YesWithWarning(R.string.warning_you_have_orders_assigned) { accepted ->
                    if (accepted) {
                        doSetInvisible()
                    }
                }
            }

            doSetInvisible()

            return SetInvisibleResult.Yes
        } catch (e: Exception) {
            // The local flag is saved before the remote call. So if remoteDataSource.setInvisible
            // throws, the local state stays false while a ConnectionError is returned.
            Crashlytics.recordException(e)
            SetInvisibleResult.ConnectionError(e)
        }
    }

    private suspend fun doSetInvisible() {
        userInfoRepository.saveVisibility(false)
        remoteDataSource.setInvisible()
    }

    sealed class SetVisibleResult {
        object Yes : SetVisibleResult()
        object NoLocationPermission : SetVisibleResult()
        data class NoWithErrorMessage(val errorInfo: ErrorInfo) : SetVisibleResult()
        data class NoWithInfoMessage(val errorInfo: ErrorInfo) : SetVisibleResult()
        data class ConnectionError(val error: Exception) : SetVisibleResult()
    }

    suspend fun setVisible(context: Context): SetVisibleResult {
        return try {

            val locationPermissionsIsGranted =
                LocationPermissionsUseCase.locationPermissionsIsGranted(context)
            if (!locationPermissionsIsGranted || !internetStateUseCase.getInternetIsAvailable) {
                // The internet check comes first, so being offline takes precedence over missing
                // permission. The flag is set only when the device is online without location
                // permission.
                return when {
                    !internetStateUseCase.getInternetIsAvailable -> {
                        SetVisibleResult.NoWithErrorMessage(
                            ErrorInfo(
                                R.string.offline,
                                R.string.the_internet_connection_appears_to_be_offline
                            )
                        )
                    }
                    !locationPermissionsIsGranted -> {
                        needTurnOnVisibility = true
                        SetVisibleResult.NoLocationPermission
                    }
                    else -> {
                        SetVisibleResult.NoWithErrorMessage(
                            ErrorInfo(
                                R.string.error,
                                R.string.something_went_wrong_please_try_again_later
                            )
                        )
                    }
                }
            }


            return doTurnOnVisible()
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            SetVisibleResult.ConnectionError(e)
        }
    }

    private suspend fun doTurnOnVisible(): SetVisibleResult {
        // The flag is cleared before the request, so one call to updateLocationPermission results
        // in at most one retry.
        needTurnOnVisibility = false
        remoteDataSource.setVisible().also { response ->
            if (response.isSuccessful) {
                // Visibility is saved as true only after the server accepts the request.
                userInfoRepository.saveVisibility(true)
                return SetVisibleResult.Yes
            } else {
                parseError(response)?.let { error ->
                    if (error.code == LICENCE_OR_INSURANCE_ISSUE_ERROR_CODE && error.error_code == LICENSE_INSURANCE_ISSUE_ERROR_CODE) {
                        return SetVisibleResult.NoWithInfoMessage(
                            ErrorInfo(
                                R.string.visibility_cannot_be_turned_on,
                                R.string.your_license_and_or_insurance_is_expired_or_missing
                            )
                        )
                    }
                }
                return SetVisibleResult.NoWithErrorMessage(
                    ErrorInfo(
                        R.string.error,
                        R.string.something_went_wrong_please_try_again_later
                    )
                )
            }
        }
    }

    /**
     * Meant to be called after the permission prompt; the result of setVisible is discarded. If
     * permission is still missing, setVisible sets the flag again.
     */
    suspend fun updateLocationPermission(context: Context) {
        if (needTurnOnVisibility) {
            setVisible(context)
        }
    }

    /**
     * Returns null when the response is null, has no error body, or its JSON fails to parse. Gson
     * reads the body's character stream.
     */
    private fun parseError(response: Response<*>?): ErrorResponse? {
        if (response == null) {
            return null
        }
        return try {
            response.errorBody()?.let {
                Gson().fromJson(it.charStream(), ErrorResponse::class.java)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * These values are compared against the parsed error body in doTurnOnVisible.
     */
    private companion object {
        @Deprecated("request error code")
        const val LICENSE_INSURANCE_ISSUE_ERROR_CODE = "license_insurance_issue"

        @Deprecated("request error code")
        const val LICENCE_OR_INSURANCE_ISSUE_ERROR_CODE = "403"
    }
}
