/*
 * Application entry point that initialises Firebase and Crashlytics, starts the token manager,
 * sets up the image viewer with a Glide loader, forces the light theme, stores user-agent info and
 * registers the Sendbird push handler. It then clears the cache directory on an IO coroutine, so
 * startup does not wait for the deletion.
 */
package ru.zalnotia.gr.driver

import androidx.appcompat.app.AppCompatDelegate
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sendbird.android.push.SendbirdPushHelper
import dagger.hilt.android.HiltAndroidApp
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.fms.FmsTokenManager
import ru.zalnotia.gr.driver.fms.SendbirdFMSHandler
import ru.zalnotia.gr.driver.managers.UserAgentInfoManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

@HiltAndroidApp
class App: Hilt_App() {

    @Inject lateinit var firebaseTokenManager: FmsTokenManager
    @Inject lateinit var userInfoRepository: UserInfoRepository

    override fun onCreate() {
        // This must run first because the Hilt base class performs field injection here, so the
        // lateinit fields are only usable afterwards.
        super.onCreate()
        FirebaseApp.initializeApp(applicationContext)
        FirebaseCrashlytics.getInstance()
        firebaseTokenManager.init()
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        userInfoRepository.saveUserAgentInfo(UserAgentInfoManager.getUserAgentInfo(applicationContext))

        SendbirdPushHelper.registerPushHandler(SendbirdFMSHandler())

        GlobalScope.launch(Dispatchers.IO) {
            deleteCache()
        }
    }



    private fun deleteCache() {
        try {
            val dir: File = applicationContext.cacheDir
            deleteDir(dir)
        } catch (e: Exception) {}
    }

    /**
     * Deletes depth-first, removing the children before the directory itself because a non-empty
     * directory cannot be deleted. The first child that fails stops the walk and returns false,
     * leaving the remaining entries in place.
     */
    private fun deleteDir(dir: File?): Boolean {
        return if (dir != null && dir.isDirectory) {
            val children: Array<String> = dir.list()
            for (i in children.indices) {
                val success: Boolean = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
            dir.delete()
        } else if (dir != null && dir.isFile) {
            dir.delete()
        } else {
            // A null path, or one that is neither a directory nor a file, counts as failure.
            false
        }
    }
}
