/*
 * Checks Google Play for an update when the object is created. It picks an immediate or flexible
 * flow from the update priority and the number of days the installed version has been stale, and
 * starts that flow from the given activity. The same object listens for install state changes.
 * When a flexible download finishes, it hands a restart action to the activity, but only if the
 * activity implements Listener. The host activity must forward onResume, onActivityResult and
 * onDestroy, and onDestroy removes the listener registered in init.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.activity

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdate(activity: Activity) : InstallStateUpdatedListener {
    var appUpdateManager: AppUpdateManager
    private val MY_REQUEST_CODE = 500
    private var parentActivity: Activity
    /**
     * Last flow type started successfully; 0 matches AppUpdateType.FLEXIBLE and 1 matches
     * IMMEDIATE, so before any flow starts onResume treats the state as flexible.
     */
    private var currentType = 0

    init {
        parentActivity = activity
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo


        // Тип обновления выбирается по приоритету и числу дней устаревания версии
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Priority 5 starts an immediate flow whenever it is allowed, with no flexible
                // fallback and no staleness check.
                if (appUpdateInfo.updatePriority() == 5) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    }
                } else if (appUpdateInfo.updatePriority() == 4) {
                    // Staleness can be null, and then no flow starts; for example, priority 4 with
                    // 4 days fails the 5-day immediate check but passes the 3-day check, so a
                    // flexible flow starts if allowed.
                    val dayOfStaleness = appUpdateInfo.clientVersionStalenessDays()
                    if (dayOfStaleness != null && dayOfStaleness >= 5 && appUpdateInfo.isUpdateTypeAllowed(
                            AppUpdateType.IMMEDIATE)
                    ) {
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    } else if (dayOfStaleness != null && dayOfStaleness >= 3 && appUpdateInfo.isUpdateTypeAllowed(
                            AppUpdateType.FLEXIBLE)
                    ) {
                        startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                    }
                } else if (appUpdateInfo.updatePriority() == 3) {
                    // Priority 3 uses wider thresholds: 30 or more days goes immediate, and 15 to
                    // 29 days goes flexible.
                    val dayOfStaleness = appUpdateInfo.clientVersionStalenessDays()
                    if (dayOfStaleness != null && dayOfStaleness >= 30 && appUpdateInfo.isUpdateTypeAllowed(
                            AppUpdateType.IMMEDIATE)
                    ) {
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    } else if (dayOfStaleness != null && dayOfStaleness >= 15 && appUpdateInfo.isUpdateTypeAllowed(
                            AppUpdateType.FLEXIBLE)
                    ) {
                        startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                    }
                } else if (appUpdateInfo.updatePriority() == 2) {
                    // Priority 2 waits longest; for example, 45 days is below 90 but at least 30,
                    // so the result is flexible.
                    val dayOfStaleness = appUpdateInfo.clientVersionStalenessDays()
                    if (dayOfStaleness != null && dayOfStaleness >= 90 && appUpdateInfo.isUpdateTypeAllowed(
                            AppUpdateType.IMMEDIATE)
                    ) {
                        startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE)
                    } else if (dayOfStaleness != null && dayOfStaleness >= 30 && appUpdateInfo.isUpdateTypeAllowed(
                            AppUpdateType.FLEXIBLE)
                    ) {
                        startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                    }
                } else if (appUpdateInfo.updatePriority() == 1) {
                    // Priority 1 and any other value, including 0, start a flexible flow
                    // regardless of staleness and without checking isUpdateTypeAllowed.
                    startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                } else {
                    startUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE)
                }
            }
        }
        // Receives onStateUpdate callbacks until onDestroy unregisters this object.
        appUpdateManager.registerListener(this)
    }

    private fun startUpdate(info: AppUpdateInfo, type: Int) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                info, type, parentActivity, MY_REQUEST_CODE)
            // Set only if launching the flow did not throw; on an exception the error is logged
            // and the previous type is kept.
            currentType = type
        } catch (e: Exception) {
            Log.e("ERROR", "Update flow failed! Error: $e")
        }
    }

    fun onResume() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            // For a flexible flow (or none), a download that finished while the screen was away is
            // offered to the activity again.
            if (currentType == 0) {
                if (it.installStatus() == InstallStatus.DOWNLOADED) {
                    Log.d("appUpdateManager", "DOWNLOADED")

                    Log.d("appUpdateManager", parentActivity.toString())
                    (parentActivity as? Listener)?.onFlexibleUpdateDownloadCompleted {
                        appUpdateManager.completeUpdate()
                    }
                }
            } else if (currentType == 1) {
                // An immediate flow the user left before it finished is started again on every
                // resume.
                if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    startUpdate(it, 1)
                }
            }

        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts only to its own request code and only logs a failure; it does not retry.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.e("ERROR", "Update flow failed! Result code: $resultCode")
            }
        }
    }

    fun onDestroy() {
        appUpdateManager.unregisterListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            (parentActivity as? Listener)?.onFlexibleUpdateDownloadCompleted {
                appUpdateManager.completeUpdate()
            }
        }
    }

    /**
     * Implemented by the host activity, which receives the restart action after a download
     * completes.
     */
    interface Listener {
        fun onFlexibleUpdateDownloadCompleted(restartAction: () -> Unit)
    }
}
