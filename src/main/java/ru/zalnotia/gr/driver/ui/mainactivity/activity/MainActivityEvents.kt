/*
 * Turns one-shot events from the main view model into visible reactions: snackbars, dialogs,
 * navigation and system settings screens. bindEvents registers one observer per event stream
 * through observeEvent, inherited from EventsManager, so the binding, navigation controller and
 * fragment manager must already exist when it runs. Many dialog buttons feed back into the view
 * model, either directly or through checkLocationPermissions, which reads the current permission
 * state in a coroutine on the lifecycle scope. Two location dialogs are built once and kept as
 * fields, so their visibility can be checked before they are shown again.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.NavController

import com.google.android.material.snackbar.Snackbar

import dev.renvetro.suspendactivityresult.ActivityResultManager

import java.time.LocalDate

import kotlinx.coroutines.launch

import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.ActivityMainBinding
import ru.zalnotia.gr.driver.ui.EventsManager
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.LocationServicesTurnedOffDialog
import ru.zalnotia.gr.driver.ui.dialogs.NoPreciseLocationDialog
import ru.zalnotia.gr.driver.ui.dialogs.SetLocationServicesToAllTheTimeAbbreviatedDialog
import ru.zalnotia.gr.driver.ui.dialogs.SetLocationServicesToAllTheTimeDialog
import ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModel
import ru.zalnotia.gr.driver.ui.tutorial.TutorialFragment
import ru.zalnotia.gr.driver.utils.LocationPermissionHelper

/**
 * Holds no event state of its own; each reaction reads from the view model, the binding or the
 * resources at the moment the event arrives.
 */
class MainActivityEvents(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val context: Context,
    private val viewModel: MainViewModel,
    private val binding: ActivityMainBinding,
    private val navController: NavController,
    private val fragmentManager: FragmentManager
) : EventsManager(lifecycleScope) {
    private val resources = context.resources
    /**
     * A single instance is reused for every event, so the isVisible check before showing refers to
     * the dialog already on screen.
     */
    private val setLocationServicesToAllTheTimeAbbreviatedDialog =
        SetLocationServicesToAllTheTimeAbbreviatedDialog()
            .setOpenSettingsClickAction {
                openLocationSettings()
            }
            .setOnTurnOffVisibilityClickAction {
                viewModel.setDriverInvisible()
            }
    /**
     * Kept as one instance, like the dialog above, so its isVisible and isAdded flags can stop a
     * second copy from stacking up.
     */
    private var noPreciseLocationDialog =
        NoPreciseLocationDialog()
            .setOnTurnOnAction {
                openLocationSettings()
            }

    override fun bindEvents() {
        observeEvent(viewModel.events.refreshIsCompleteEvent) {
            binding.pullToRefreshLayout.isRefreshing = false
        }
        // The action label and its behaviour both depend on details. If details is null, the
        // button opens the order by orderId. Otherwise it opens an info dialog whose title is the
        // same string resource as the snackbar message.
        observeEvent(viewModel.events.orderActionsErrorEvent) { errorData ->
            Snackbar.make(
                binding.pullToRefreshLayout,
                errorData.stringRes,
                Snackbar.LENGTH_LONG
            )
                .setAction(
                    if (errorData.details == null)
                        R.string.go_to_order
                    else
                        R.string.details
                ) {
                    if (errorData.details == null)
                        navController.navigate(
                            MainGraphDirections.actionGlobalOrderFragment(
                                errorData.orderId
                            )
                        )
                    else
                        InfoDialogFragment()
                            .setTitle(resources.getString(errorData.stringRes))
                            .setText(errorData.details)
                            .show(fragmentManager, null)
                }
                .show()
        }
        // Pressing OK re-reads the permission state, so the view model can reconcile driver
        // visibility with what the system actually allows.
        observeEvent(viewModel.events.visibilityChangeErrorEvent) {
            ErrorDialogFragment()
                .setTitle(resources.getString(it.title))
                .setText(resources.getString(it.text))
                .setOnOkClickAction {
                    checkLocationPermissions()
                }
                .show(fragmentManager, null)
        }
        observeEvent(viewModel.events.visibilityChangeErrorInfoEvent) {
            InfoDialogFragment()
                .setTitle(resources.getString(it.title))
                .setText(resources.getString(it.text))
                .setOnOkAction {
                    checkLocationPermissions()
                }
                .show(fragmentManager, null)
        }
        // Yes hands the same event back to the view model, and No falls back to re-reading the
        // permissions.
        observeEvent(viewModel.events.visibilityChangeWarningEvent) {
            ConfirmDialogFragment()
                .setTitle(resources.getString(R.string.warning))
                .setTitleColor(R.color.red)
                .setText(resources.getString(it.warningMessage))
                .setOnYesClickAction {
                    viewModel.visibilityChangeWarningClickYes(it)
                }
                .setOnNoClickAction {
                    checkLocationPermissions()
                }
                .show(fragmentManager, null)
        }
        observeEvent(viewModel.events.connectionErrorEvent) {
            // The event payload is converted to Int and passed as a string resource id.
            Snackbar.make(
                binding.pullToRefreshLayout,
                it.toInt(),
                Snackbar.LENGTH_LONG
            ).show()
        }
        observeEvent(viewModel.events.noLocationPermissionEvent) {
            SetLocationServicesToAllTheTimeDialog()
                .setOpenSettingsClickAction {
                    openLocationSettings()
                }
                .show(fragmentManager, null)
        }
        observeEvent(viewModel.events.locationServiceTurnedOffEvent) {
            LocationServicesTurnedOffDialog()
                .setText(
                    context.resources.getString(
                        R.string.turn_on_location_services_to_ensure_the_app_works_correctly
                    )
                )
                .setTurnOnClickAction {
                    // Opens the device-wide location toggle screen, unlike openLocationSettings,
                    // which opens this app's own details page.
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .show(fragmentManager, null)
        }
        observeEvent(viewModel.events.isVisibleButNoLocationPermissionEvent) {
            // Any exception from showing the dialog is recorded in Crashlytics instead of crashing
            // the activity.
            try {
                if (!setLocationServicesToAllTheTimeAbbreviatedDialog.isVisible) {
                    setLocationServicesToAllTheTimeAbbreviatedDialog.show(fragmentManager, null)
                }
            } catch (e: Exception) {
                Crashlytics.recordException(e)
            }
        }
        observeEvent(viewModel.events.isVisibleButNoPreciseLocationEvent) {
            // The dialog shows only if it is neither visible nor already added. The isAdded check
            // covers the gap between show and the dialog appearing. The stored date must also be
            // strictly before today, so it shows at most once per calendar day. If it was last
            // shown today, isBefore is false and the event is ignored; if it was yesterday, it
            // shows.
            if (
                !noPreciseLocationDialog.isVisible &&
                !noPreciseLocationDialog.isAdded &&
                viewModel.getLastTimePreciseDialog().isBefore(LocalDate.now())
            ) {
                try {
                    // The date is saved before show, so a failed show still counts as today's
                    // showing.
                    viewModel.setLastTimePreciseDialog()
                    noPreciseLocationDialog.show(fragmentManager, null)
                } catch (e: Exception) {
                    Crashlytics.recordException(e)
                }
            }
        }
        observeEvent(viewModel.events.showTutorialEvent) {
            TutorialFragment().show(fragmentManager, null)
        }
        observeEvent(viewModel.events.gotoHistoryOrderEvent) {
            // Switches to the history tab first. If an id came with the event, the archived order
            // is then opened on top of it.
            binding.bottomNavigationView.selectedItemId = R.id.historyFragment
            it?.let {
                navController.navigate(
                    MainGraphDirections.actionGlobalArchiveOrderFragment(
                        it
                    )
                )
            }
        }
    }

    // Opens the app's system details screen and suspends until the user returns
    private fun openLocationSettings(
    ) {
        // Launched as a coroutine so click handlers return at once. The activity result is
        // ignored, and only the log lines mark start and end.
        lifecycleScope.launch {
            Log.d("location", "start settings")
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI makes the system screen open this app's entry rather than a
                // generic list.
                data = Uri.fromParts("package", context.packageName, null)
                ActivityResultManager.getInstance()
                    .requestResult(ActivityResultContracts.StartActivityForResult(), this)
            }
            Log.d("location", "end settings")
        }
    }


    /**
     * Both flags are read at the moment of the call and passed with the context, so the view model
     * always gets the current state, not a cached one.
     */
    private fun checkLocationPermissions() {
        lifecycleScope.launch {
            viewModel.setLocationPermissionSettings(
                LocationPermissionHelper.locationPermissionsIsGranted(context),
                LocationPermissionHelper.preciseLocationIsOn(context),
                context
            )
        }
    }
}
