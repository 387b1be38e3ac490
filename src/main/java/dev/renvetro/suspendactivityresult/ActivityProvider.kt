/*
 * Holds the application context and the last activity to be created, started or resumed, readable
 * from anywhere through one object. applicationContext is lateinit, so reading it before init runs
 * throws; init also registers the lifecycle callbacks that keep currentActivity updated.
 */
package dev.renvetro.suspendactivityresult

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Keeps the application context and the activity currently in front; started by the startup initializer.
 */
object ActivityProvider {
    lateinit var applicationContext: Context
        private set

    var currentActivity: Activity? = null
        private set

    fun init(application: Application) {
        applicationContext = application.applicationContext
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            // Pausing or stopping leaves currentActivity pointing at this activity; only its
            // destruction clears it.
            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // The identity check keeps a newer activity from being cleared when an older one
                // is destroyed after it.
                if (currentActivity === activity) currentActivity = null
            }
        })
    }
}
