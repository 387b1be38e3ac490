/*
 * Turns the callback-based activity-result API into a suspend call. requestResult switches to the
 * main thread, registers a one-off callback on the activity held by ActivityProvider, launches the
 * contract and resumes the caller with its output. The extension functions wrap common contracts;
 * takePicture and requestPermission turn a null result into false. Callers share one instance
 * through getInstance.
 */
package dev.renvetro.suspendactivityresult

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Launches an activity-result contract on the activity in front and suspends until its result comes back.
 * Null when no activity can take the request.
 */
class ActivityResultManager private constructor() {

    suspend fun <I, O> requestResult(contract: ActivityResultContract<I, O>, input: I): O? =
        withContext(Dispatchers.Main) {
            // Gives null without launching anything when there is no activity or it is not a
            // ComponentActivity.
            val activity = ActivityProvider.currentActivity as? ComponentActivity ?: return@withContext null
            suspendCancellableCoroutine { continuation ->
                lateinit var launcher: ActivityResultLauncher<I>
                // A fresh random key per call keeps concurrent requests apart, and the callback
                // unregisters itself so each registration serves a single result.
                launcher = activity.activityResultRegistry.register(UUID.randomUUID().toString(), contract) {
                    launcher.unregister()
                    // The isActive check skips resuming a continuation that was already cancelled.
                    if (continuation.isActive) continuation.resume(it)
                }
                // Cancelling the caller unregisters the launcher, so the registration does not
                // outlive the request.
                continuation.invokeOnCancellation { launcher.unregister() }
                launcher.launch(input)
            }
        }

    companion object {
        private val instance = ActivityResultManager()

        fun getInstance(): ActivityResultManager = instance
    }
}

suspend fun ActivityResultManager.getContent(mimeType: String): Uri? =
    requestResult(ActivityResultContracts.GetContent(), mimeType)

suspend fun ActivityResultManager.takePicture(uri: Uri): Boolean =
    requestResult(ActivityResultContracts.TakePicture(), uri) ?: false

suspend fun ActivityResultManager.requestPermission(permission: String): Boolean =
    requestResult(ActivityResultContracts.RequestPermission(), permission) ?: false

suspend fun ActivityResultManager.requestPermissions(vararg permissions: String): Map<String, Boolean>? =
    requestResult(ActivityResultContracts.RequestMultiplePermissions(), arrayOf(*permissions))
