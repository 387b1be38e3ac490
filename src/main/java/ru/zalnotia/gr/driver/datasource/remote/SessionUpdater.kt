/*
 * Renews the session key when OkHttp receives a 401. authenticate first checks that a renewal
 * makes sense. Under a lock it then logs in again if the stored key is empty or older than 30
 * seconds, and returns the failed request with its session query parameter replaced. Returning
 * null tells OkHttp to stop and hand the 401 to the caller. The lock serializes renewals, so a
 * thread that arrives after another has renewed can reuse the stored key when that key is
 * non-empty and was created within the last 30 seconds.
 */
package ru.zalnotia.gr.driver.datasource.remote

import android.util.Log
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.random.Random
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.domain.entities.LoginResult
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

private const val LOG_TAG = "updateSession"

class SessionUpdater(
    private val userInfoRepository: UserInfoRepository,
    private val remoteDataSource: RemoteDataSource
): Authenticator {

    /**
     * Feeds only the log output. It is raised on every call and lowered after the locked branch
     * completes.
     */
    private var counter = 0

    override fun authenticate(route: Route?, response: Response): Request? {
        counter++
        val sessionId = Random.nextInt(0, Int.MAX_VALUE).toString()
        Log.d("", "New. Counter:${counter}, request:${response.request.url.encodedPath}, id:${sessionId}")
        val login = userInfoRepository.login
        val password = userInfoRepository.password
        userInfoRepository.tenantId

        // Each early branch returns null, so OkHttp gives up and delivers the 401 unchanged.
        return when {
            // A 401 on the renewal's own login means the stored password is refused.
            response.request.url.encodedPath.endsWith("login.json") -> null
            !userInfoRepository.isLoggedIn.value -> {
                Log.d(LOG_TAG, "not log in ($sessionId)")
                null
            }
            login.isEmpty() || password.isEmpty() -> {
                Log.d(LOG_TAG, "not log in ($sessionId)")
                null
            }
            else -> {
                Log.d(LOG_TAG, "init session ($sessionId)")
                // Serializes renewals across OkHttp threads, so concurrent 401s run the check and
                // login one at a time.
                synchronized(this) {
                    Log.d(LOG_TAG, "=====start lock mutex ($sessionId)======")
                    val sessionCreatedTime = userInfoRepository.sessionCreateTime
                    Log.d(LOG_TAG, "sessionCreatedTime:$sessionCreatedTime ($sessionId)")
                    val sessionIsEmpty = userInfoRepository.sessionKey.isEmpty()
                    Log.d(LOG_TAG, "session is empty: $sessionIsEmpty ($sessionId)")
                    // until counts whole seconds, truncating. A key created 45 s ago gives 45 > 30
                    // and is renewed. One created 30.9 s ago gives 30, so it is reused if
                    // non-empty.
                    val sessionIsOld = sessionCreatedTime == null ||
                            sessionCreatedTime.until(
                                LocalDateTime.now(),
                                ChronoUnit.SECONDS
                            ) > 30
                    Log.d(LOG_TAG, "session is old: $sessionIsOld ($sessionId)")

                    if (sessionIsEmpty || sessionIsOld) {
                        updateSession(sessionId)
                    } else {
                        Log.d(LOG_TAG, "session is ok ($sessionId)")
                    }
                    counter--
                    Log.d(
                        LOG_TAG,
                        "decreased counter: $counter ($sessionId)"
                    )
                    // Rebuilds the original request with the current key for OkHttp to resend. If
                    // the retry also gets a 401, authenticate runs again.
                    response.request.newBuilder()
                        .url(
                            putNewSessionKeyToRequest(
                                oldUrl = response.request.url,
                                sessionKey = userInfoRepository.sessionKey
                            )
                        ).build().also {
                            Log.d(LOG_TAG, "++++++++unlock mutex ($sessionId)+++++++++")
                        }
                }
            }
        }
    }

    /**
     * setQueryParameter replaces every existing session value, or appends one if the URL had none,
     * and leaves the other parameters untouched.
     */
    private fun putNewSessionKeyToRequest(oldUrl: HttpUrl, sessionKey: String): HttpUrl {
        return oldUrl.newBuilder()
            .setQueryParameter("session", sessionKey)
            .build()
    }

    // must be called only while holding the lock on this instance
    private fun updateSession(requestId: String) {
        Log.d(LOG_TAG, "starting create new session ($requestId)")
        // The key is cleared before the credential check and the login, so any failure below
        // leaves it empty.
        userInfoRepository.removeSessionKey()
        val company = userInfoRepository.company
        val login = userInfoRepository.login
        val password = userInfoRepository.password
        // isBlank also rejects whitespace-only values, which is stricter than the isEmpty check in
        // authenticate. company is required here as well.
        if (company.isBlank() || login.isBlank() || password.isBlank()) {
            // An error occurred.
            Log.d(LOG_TAG, "Error. No credentials ($requestId)")
            // Marks the user as logged out. authenticate checks isLoggedIn before attempting any
            // renewal.
            userInfoRepository.saveIsLoggedIn(false)
            return
        }

        Log.d(LOG_TAG, "starting request to server ($requestId)")
        // This login runs while the lock is held, so other threads with a 401 wait until it
        // returns.
        val result = remoteDataSource.loginSync(login, password, userInfoRepository.tenantId)
        when (result) {
            is LoginResult.Success -> {
                Log.d(LOG_TAG, "get new session ($requestId)")
                Crashlytics.setSessionKey(result.sessionKey)
                userInfoRepository.saveSessionKey(result.sessionKey)
                val time = LocalDateTime.now()
                userInfoRepository.saveLastTimeLoginSuccessfullyRequested(time)
            }

            is LoginResult.Error -> {
                val code = result.errorCode
                val type = result.errorType
                Log.d(LOG_TAG, "request failed. Code:$code, type:$type ($requestId)")
                userInfoRepository.saveIsLoggedIn(false)
                return
            }
        }
    }
}
