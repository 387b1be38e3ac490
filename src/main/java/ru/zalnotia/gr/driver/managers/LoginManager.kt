/*
 * Signs a driver in and out, resets and changes the password. Login, and also password reset,
 * first turns the company name into a server url and tenant id, saves them in userInfoRepository,
 * and then calls the server with that stored tenant id. Logout looks at the driver's current
 * orders before it clears anything. It then starts remote logout, chat logout and local cleanup as
 * separate coroutines. createNewPassword reads the login and tenant id that resetPassword saved,
 * so resetPassword must run before it.
 */
package ru.zalnotia.gr.driver.managers

import android.util.Log
import java.io.IOException
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.domain.entities.ChangePasswordInfo
import ru.zalnotia.gr.driver.domain.entities.ChangePasswordResult
import ru.zalnotia.gr.driver.domain.entities.LoginResult
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.ResetPasswordResult
import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase
import ru.zalnotia.gr.driver.domain.usecases.ProcessCompanyNameUseCase
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.epochMillisecondsToLocalDateTime
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

@Singleton
class LoginManager @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val userInfoRepository: UserInfoRepository,
    private val visibilityManager: VisibilityManager,
    private val ordersRepository: OrdersRepository,
    private val driverProfileUseCase: DriverProfileUseCase,
    private val internetStateUseCase: InternetStateUseCase,
    private val processCompanyNameUseCase: ProcessCompanyNameUseCase,
    private val sendbirdChatManager: SendbirdChatManager,
) {

    /**
     * Work launched here is not tied to any caller's lifecycle, so logout cleanup keeps running
     * after the caller has returned.
     */
    private val scope = CoroutineScope( Dispatchers.Main + Job() )

    /**
     * Yes means logout has already started. NoWithMessage means logout is blocked. YesWithWarning
     * means the caller must ask the user and then call answer; logout only happens when
     * answer(true) is called.
     */
    sealed class Result {
        object Yes : Result()
        data class NoWithMessage(val errorInfo: ErrorInfo) : Result()
        data class YesWithWarning(val warningMessage: Int, val answer: suspend (answerYes: Boolean) -> Unit): Result()
    }
    /**
     * Both fields are Android string resource ids, not text.
     */
    data class ErrorInfo(val title: Int, val text: Int)

    suspend fun loginWithNewData(
        company: String,
        login: String,
        password: String,
    ): LoginResult {

        /**
         * Company and login are stored before any check, so they stay saved even when this login
         * fails.
         */
        userInfoRepository.saveCompany(company)
        userInfoRepository.saveLogin(login)

        /**
         * Any exception that gets out of the company lookup is reported the same way as an unknown
         * company.
         */
        try {
            // resolve server url and tenant id by company name
            if (!getAndSaveServerNameByCompanyName(company)) {
                setNotLoggedIn()
                return LoginResult.Error(LoginResult.ErrorType.INVALID_COMPANY, null)
            }
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            setNotLoggedIn()
            Log.d("loginFlow", "onLoginWithNewDataError: $e")
            return LoginResult.Error(LoginResult.ErrorType.INVALID_COMPANY, null)
        }

        /**
         * If no tenant id was stored, an empty string is sent.
         */
        val result = remoteDataSource.login(
            username = login,
            password = password,
            tenantId = userInfoRepository.tenantId.orEmpty(),
        )
        /**
         * Optional chat fields are saved only when the server sent them. Otherwise this code
         * leaves the values already stored as they are.
         */
        if (result is LoginResult.Success) {
            Crashlytics.setUserName(company, login)
            Crashlytics.setSessionKey(result.sessionKey)
            userInfoRepository.apply {
                savePassword(password)
                saveSessionKey(result.sessionKey)
                result.chatToken?.let { saveDispatcherChatToken(it) }
                // The server sends the expiry as epoch milliseconds, and it is stored as a
                // LocalDateTime.
                result.chatTokenExpiresAt?.epochMillisecondsToLocalDateTime()?.let {
                    saveDispatcherChatTokenExpiresAt(it)
                }
                result.chatUserId?.let { saveChatUserId(it) }
                result.chatNickname?.let { saveChatUserNickname(it) }
                saveIsLoggedIn(true)
                saveLastTimeLoginSuccessfullyRequested(LocalDateTime.now())
            }
        } else {
            // Every non-success result marks the user as logged out, even if an earlier session
            // was active.
            setNotLoggedIn()
        }
        return result
    }
    private fun setNotLoggedIn() {
        userInfoRepository.saveIsLoggedIn(false)
    }

    // Saves the company's server url and tenant id; falls back to the server list, returns false on failure
    private suspend fun getAndSaveServerNameByCompanyName(company: String): Boolean {
        // If getServerInfo throws, the whole server list is fetched instead. Both its names and
        // the typed company go through the same processing before the exact comparison. If two
        // entries end up with the same processed name, the first one wins.
        try {
            val serverInfo = try {
                remoteDataSource.getServerInfo(company)
            } catch (e: Exception) {
                val servers = remoteDataSource.getServerListInfo().map {
                    it.copy(name = processCompanyNameUseCase.invoke(it.name))
                }
                val processedCompany = processCompanyNameUseCase.invoke(company)
                val found = servers.firstOrNull { it.name == processedCompany }
                found ?: throw Exception("No server info")
            }
            userInfoRepository.saveServerUrl(serverInfo.url)
            val tenantId = serverInfo.tenantId
            // The tenant id is stored in lowercase, so "ABC" becomes "abc".
            if (tenantId != null) {
                userInfoRepository.saveTenantId(tenantId.lowercase())
            } else {
                userInfoRepository.removeTenantId()
            }
            return true
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            userInfoRepository.removeServerUrl()
            userInfoRepository.removeTenantId()
            return false
        }
    }

    suspend fun logout(): Result {
        // This suspends until the orders flow emits its first successful value. If that value has
        // no orders, the driver is logged out at once.
        val orders = ordersRepository.orderStatus.resultFlow.leaveOnlySuccess().first()?.orders
            ?: run {
                //user has no orders = exit
                doLogout()
                return Result.Yes
            }

        // An active order that is not a future order blocks logout completely.
        if (orders.any { it.isActiveOrder && !it.isFutureOrder }) return Result.NoWithMessage(
            ErrorInfo(
                R.string.unable_to_logout,
                R.string.you_must_complete_active_orders_before_logging_out
            )
        )

        // Future orders are ignored by both checks. If the user answers false, nothing happens and
        // the session stays.
        if (orders.any { it.status == OrderStatus.ASSIGNED && !it.isFutureOrder })
            return Result.YesWithWarning(R.string.you_have_orders_assigned_logging_out_will_decline_recent_orders_are_you_sure_you_want_to_log_out) { answer ->
                if (answer) doLogout()
            }

        doLogout()
        return Result.Yes
    }

    /**
     * This skips all order checks.
     */
    fun forceLogout() {
        doLogout()
    }

    private fun doLogout() {
        // These values are read before anything is launched, because the cleanup coroutine below
        // clears the repository. Reading them first means the chat logout and server logout still
        // get the old session data.
        val sessionKey = userInfoRepository.sessionKey
        val fmsToken = userInfoRepository.getFMSToken()
        val chatUserId = userInfoRepository.chatUserId.orEmpty()
        val accessToken = userInfoRepository.dispatcherChatToken.orEmpty()
        scope.launch {
            sendbirdChatManager.logOutClearData(chatUserId, accessToken)
        }
        scope.launch {
            try {
                // If setInvisible throws, the server logout call is skipped. Either failure is
                // only recorded.
                remoteDataSource.setInvisible()
                remoteDataSource.logout(
                    sessionKey = sessionKey,
                    fmsToken = fmsToken,
                )
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                Log.d("logout", e.toString())
            }
        }
        // Local cleanup runs whatever the server calls return.
        scope.launch {
            Crashlytics.setNotLogin()
            ordersRepository.stopTimerAndClearAll()
            driverProfileUseCase.clearAll()
            userInfoRepository.clearDataOnLogout()
            this@LoginManager.visibilityManager.setInvisible()
        }
    }

    suspend fun resetPassword(
        company: String,
        login: String,
    ): ResetPasswordResult {
        // The login is saved here so that createNewPassword can send it later.
        userInfoRepository.saveLogin(login = login)
        // When the company cannot be resolved, the current internet state decides the error: no
        // connection is reported as INTERNET_ERROR, otherwise ERROR_COMPANY.
        if (!getAndSaveServerNameByCompanyName(company = company)) {
            return if (internetStateUseCase.internetIsAvailable.first()) ResetPasswordResult.Error(ResetPasswordResult.ErrorType.ERROR_COMPANY)
            else ResetPasswordResult.Error(ResetPasswordResult.ErrorType.INTERNET_ERROR)
        }
        try {
            val result = remoteDataSource.postPasswordRecovery(
                username = login,
                tenantId = userInfoRepository.tenantId.orEmpty(),
            )
            return if (result.isSuccessful()) {
                ResetPasswordResult.Success
            } else {
                // 403 maps to NO_PHONE, 404 maps to ERROR_USERNAME, and any other failing status
                // maps to UNKNOWN_ERROR.
                when (result.code()) {
                    403 -> ResetPasswordResult.Error(ResetPasswordResult.ErrorType.NO_PHONE)
                    404 -> ResetPasswordResult.Error(ResetPasswordResult.ErrorType.ERROR_USERNAME)
                    else -> ResetPasswordResult.Error(ResetPasswordResult.ErrorType.UNKNOWN_ERROR)
                }
            }
        } catch (e: IOException) {
            // This catch must stay before the general Exception catch, or network errors would be
            // reported as UNKNOWN_ERROR.
            Crashlytics.recordException(e)
            return ResetPasswordResult.Error(ResetPasswordResult.ErrorType.INTERNET_ERROR)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            Log.d("reset_password", "error: $e")
            return ResetPasswordResult.Error(ResetPasswordResult.ErrorType.UNKNOWN_ERROR)
        }
    }

    suspend fun createNewPassword(
        password: String,
        verificationCode: String,
    ): ChangePasswordResult {
        try {
            // The login and tenant id stored by resetPassword are used here. A blank tenant id is
            // sent as null, and the repeated password is always the same as the password.
            val changePassword = ChangePasswordInfo(
                login = userInfoRepository.login,
                code = verificationCode,
                password = password,
                repeatPassword = password,
                tenantId = userInfoRepository.tenantId?.takeIf { it.isNotBlank() },
            )
            val response = remoteDataSource.postChangePassword(changePasswordInfo = changePassword)
            // Only status 202 counts as success. For example, a successful 200 response still maps
            // to UNKNOWN_ERROR. Status 400 means the verification code was rejected.
            return if (response.isSuccessful() && response.code() == 202) ChangePasswordResult.Success
            else if (response.code() == 400) ChangePasswordResult.Error(ChangePasswordResult.ErrorType.ERROR_VERIFICATION_CODE)
            else ChangePasswordResult.Error(ChangePasswordResult.ErrorType.UNKNOWN_ERROR)
        } catch (e: Exception) {
            Crashlytics.recordException(e)
            return ChangePasswordResult.Error(ChangePasswordResult.ErrorType.UNKNOWN_ERROR)
        }
    }

    /**
     * This returns the time that loginWithNewData saves after each successful login.
     */
    fun getLastTimeLoginSuccessfullyRequested() = userInfoRepository.getLastTimeLoginSuccessfullyRequested()
}
