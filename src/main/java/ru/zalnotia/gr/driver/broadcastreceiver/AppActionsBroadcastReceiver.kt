package ru.zalnotia.gr.driver.broadcastreceiver

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.managers.NotificationsManager

/**
 * Handles notification actions that need no screen, e.g. "Keep off" / "Keep on".
 */
@AndroidEntryPoint
class AppActionsBroadcastReceiver : Hilt_AppActionsBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == ACTION_DISMISS_NOTIFICATION) {
            // Without the id extra there is nothing to dismiss.
            val id = intent.getIntExtra(NOTIFICATION_ID_TO_DISMISS, -1)
            if (id >= 0) NotificationsManager.dismissNotification(context, id, true)
        }
    }

    companion object {
        const val ACTION_DISMISS_NOTIFICATION = "actionDismissNotification"
        const val NOTIFICATION_ID_TO_DISMISS = "notificationIdToDismiss"
    }
}
