/*
 * Keeps the server's copy of this device's Firebase messaging token current. init watches the
 * login state and, each time it reports logged in, fetches the token from Firebase; saveToken
 * accepts a token supplied by a caller. Both paths end in the String overload of getAndSaveToken,
 * which posts the token and stores it locally only after the post succeeds. A failed post
 * therefore leaves the stored token unchanged, so the next call tries again.
 */
package ru.zalnotia.gr.driver.fms

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.managers.LoginManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

@Singleton
class FmsTokenManager @Inject constructor(
    val remoteDataSource: RemoteDataSource,
    private val userInfoRepository: UserInfoRepository,
    private val loginManager: LoginManager,
) {
    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so later uploads still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    fun saveToken(token: String) {
        // Blank tokens and tokens equal to the stored one are skipped.
        if (userInfoRepository.getFMSToken() != token && token.isNotBlank()) {
            getAndSaveToken(token)
        }
    }

    private fun getAndSaveToken(token: String) {
        scope.launch {
            try {
                remoteDataSource.postFMSToken(token)
                userInfoRepository.saveFMSToken(token)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
                Log.d("FMS", "post FMS Token error: $e")
            }
        }
    }

    fun init(){
        scope.launch {
            userInfoRepository.isLoggedIn.collect{ isLoggedIn ->
                if(isLoggedIn) getAndSaveToken()
            }
        }
    }

    private fun getAndSaveToken(){
        // A failed fetch is only logged; no upload happens until the next logged-in emission.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.d("FSMToken", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            val token = task.result
            getAndSaveToken(token)
        }
    }
}
