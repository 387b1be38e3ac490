/*
 * Tests the visibility switch on the main screen: turning visible and the checklist that follows,
 * refusal or warning when turning invisible, the location-permission path, and the onboarding
 * banner. Two properties read visibility from both sides, the stub server's driver record and the
 * app's stored flag, so each step can check that they agree. Waiting is done with until on view
 * and dialog state. The only timed wait is a one-second quiet period in the first test.
 */
package ru.zalnotia.gr.driver.ui.mainactivity

import android.Manifest
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.clickText
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.pullToRefresh
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.startedIntents
import ru.zalnotia.gr.driver.testing.texts
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.testing.visible
import ru.zalnotia.gr.driver.ui.dialogs.ChecklistForDriversDialog
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.SetLocationServicesToAllTheTimeAbbreviatedDialog
import ru.zalnotia.gr.driver.ui.dialogs.SetLocationServicesToAllTheTimeDialog
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModelState

class VisibilityJobsTest : AppTest() {
    /**
     * Reads the flag inside server.state.edit, whose block value is returned here, so every access
     * sees the server's current state.
     */
    private val serverVisible get() = server.state.edit { drivers.getValue("driver1").visible }
    /**
     * Blocks for the first value of the stored isVisible flow, which is the value at the moment of
     * reading.
     */
    private val appVisible get() = runBlocking { users.isVisible.first() }
    private fun MainActivity.switch() = findViewById<View>(R.id.visibilitySwitch).performClick()

    @Test
    fun switchTurnsTheDriverVisibleAndShowsTheServersChecklist() {
        loggedIn()
        grantLocation()
        val activity = launch().get()
        val onboarding = activity.findViewById<View>(R.id.visibilityOnboardingLayout)
        // The screen resets the switch's flag on every emission, and any stored change emits again: the driver
        // switches once the start's writes have settled (the checklist stored, then a second with no change).
        var seen: MainViewModelState.VisibilityInfo? = null
        var seenAt = 0L
        // Records every emitted visibility info and its arrival time, so the wait below can
        // measure how long emissions have been quiet.
        activity.observe(activity.viewModel.state.driverVisibilityInfo) { seen = it; seenAt = SystemClock.uptimeMillis() }
        // The switch is pressed only after the onboarding shows, a non-empty checklist has
        // arrived, and more than 1000 ms have passed since the last emission.
        until { onboarding.isVisible && seen?.checklist?.isNotEmpty() == true && SystemClock.uptimeMillis() - seenAt > 1000 }
        activity.switch()
        until { activity.shown<ChecklistForDriversDialog>() != null }
        assertTrue(serverVisible)
        assertTrue(appVisible)
        val checklist = activity.shown<ChecklistForDriversDialog>()!!
        // The expected lines are the "text" fields of the server's "demoeats" checklist.
        val items = server.state.edit { checkLists.getValue("demoeats").map { it.asJsonObject["text"].asString } }
        // The dialog has three rows. The next wait checks that every server text appears among
        // them.
        assertEquals(3, checklist.requireView().findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        until { checklist.texts().containsAll(items) }
        // switching on also counts as the onboarding's "Got it"
        assertFalse(onboarding.isVisible)
        checklist.click(R.id.ok)
        until { activity.shown<ChecklistForDriversDialog>() == null }
    }

    @Test
    fun switchingOffIsRefusedWithAnActiveOrderAndWarnsAboutAssignedOnes() {
        loggedIn()
        grantLocation()
        visible()
        val activity = launch().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Once the list has items, the app knows the driver's current orders, which the refusal
        // below depends on.
        until { (list.adapter?.itemCount ?: 0) > 0 }
        // The onboarding banner stays hidden for a driver who starts out visible.
        assertFalse(activity.findViewById<View>(R.id.visibilityOnboardingLayout).isVisible)
        activity.switch()
        until { activity.shown<ErrorDialogFragment>() != null }
        val error = activity.shown<ErrorDialogFragment>()!!
        assertEquals(listOf(app.getString(R.string.unable_to_turn_off_visibility),
            app.getString(R.string.you_must_complete_active_orders_before_turning_visibility_off)), error.texts().take(2))
        error.click(R.id.ok)
        // After the refusal, both the server and the app still have the driver visible.
        assertTrue(serverVisible && appVisible)

        // the active orders are done; an assigned one (and a future one) remain
        server.state.edit { listOf("ord-1003", "ord-1004").forEach { orders.getValue(it).status = "completed" } }
        activity.pullToRefresh()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.pullToRefreshLayout)
        // Waits for the refresh to end and the list to drop to the two orders that are still open.
        until { !refresh.isRefreshing && list.adapter!!.itemCount == 2 }
        activity.switch()
        until { activity.shown<ConfirmDialogFragment>() != null }
        val warning = activity.shown<ConfirmDialogFragment>()!!
        assertEquals(listOf(app.getString(R.string.warning), app.getString(R.string.warning_you_have_orders_assigned)), warning.texts().take(2))
        // The warning alone changes nothing; visibility goes off only after "yes".
        assertTrue(serverVisible)
        warning.clickText(app.getString(R.string.yes))
        until { !serverVisible && !appVisible }
    }

    @Test
    fun withoutLocationPermissionTheSwitchAsksForItAndTurnsOnOnceGranted() {
        loggedIn()
        // The controller is kept so the test can pause and resume the activity later. No location
        // permission is granted yet.
        val controller = launch()
        val activity = controller.get()
        activity.switch()
        until { activity.shown<SetLocationServicesToAllTheTimeDialog>() != null }
        // A switch press without the permission does not make the server side visible.
        assertFalse(serverVisible)
        activity.shown<SetLocationServicesToAllTheTimeDialog>()!!.click(R.id.openSettings)
        val settings = Uri.fromParts("package", app.packageName, null)
        // Intents already seen are kept and each poll appends the current ones, so the settings
        // intent counts no matter which poll first shows it.
        val started = startedIntents().toMutableList()
        // The expected intent opens this app's details page in the system settings.
        until { started.addAll(startedIntents()); started.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS && it.data == settings } }

        // back from the settings with the permission: visibility goes on by itself
        grantLocation()
        // Pausing and resuming stands in for coming back from the settings; the resume is where
        // the permission is checked again.
        controller.pause().resume()
        until { serverVisible && appVisible }

        // the permission taken away while visible: the shorter dialog
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        controller.pause().resume()
        until { activity.shown<SetLocationServicesToAllTheTimeAbbreviatedDialog>() != null }
    }

    @Test
    fun onboardingShowsToAnInvisibleDriverUntilGotIt() {
        loggedIn()
        val activity = launch().get()
        val onboarding = activity.findViewById<View>(R.id.visibilityOnboardingLayout)
        until { onboarding.isVisible }
        onboarding.findViewById<View>(R.id.gotIt).performClick()
        until { !onboarding.isVisible }
        // After one showing and a tap on "Got it", the stored onboarding show count reads 1.
        assertEquals(1, users.getShowVisibilityOnboardingCount())
    }
}
