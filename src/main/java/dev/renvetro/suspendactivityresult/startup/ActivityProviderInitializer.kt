/*
 * An androidx.startup initializer that passes the application to ActivityProvider.init and returns
 * that object. It declares no dependencies, and its cast requires the context's applicationContext
 * to be an Application.
 */
package dev.renvetro.suspendactivityresult.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import dev.renvetro.suspendactivityresult.ActivityProvider

class ActivityProviderInitializer : Initializer<ActivityProvider> {
    override fun create(context: Context): ActivityProvider {
        ActivityProvider.init(context.applicationContext as Application)
        return ActivityProvider
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
