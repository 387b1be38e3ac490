/*
 * These tests cover the profile tab and the work it starts. That includes the driver's details and
 * links, the return-routing switch, the photo by review status and its upload through the crop
 * dialog, and logging out with and without active orders. They also cover silent session renewal,
 * notification settings as used by incoming pushes, and the tutorial after the first login. Most
 * tests call loggedIn and then openProfile, which grants the notification permission before
 * launching MainActivity. Tests change the server's state directly, then pull to refresh or act in
 * the app, and use waitUntil until the screen or the server catches up.
 */
package ru.zalnotia.gr.driver.ui.profile

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.fms.FMSService
import ru.zalnotia.gr.driver.managers.NotificationsManager
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.pullToRefresh
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.ui.customview.OnOffSwitch
import ru.zalnotia.gr.driver.ui.customview.TutorialProgress
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import ru.zalnotia.gr.driver.ui.profile.cropphoto.CropPhotoDialogFragment
import ru.zalnotia.gr.driver.ui.tutorial.TutorialFragment

class ProfileJobsTest : AppTest() {

    /** A driver who allowed notifications (else the start asks first, and a second request is refused). */
    private fun openProfile(): Pair<MainActivity, Fragment> {
        // The permission is granted before launch so that no permission prompt comes up over the
        // profile tab.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launch().get()
        activity.tab(R.id.profileFragment)
        val profile = activity.currentFragment()!!
        // The username is filled in only after the profile loads, so callers get a populated
        // screen.
        waitUntil { profile.text(R.id.usernameLabel) == "driver1" }
        return activity to profile
    }

    private fun MainActivity.logOut() {
        currentFragment()!!.click(R.id.logout)
        shown<ConfirmDialogFragment>()!!.click(R.id.leftButton)
    }

    /**
     * OnOffSwitch's state is read from its private isOn field by reflection, so renaming that
     * field breaks every switch check here.
     */
    private fun Fragment.isOn(id: Int) = OnOffSwitch::class.java.getDeclaredField("isOn")
        .apply { isAccessible = true }.get(requireView().findViewById(id)) as Boolean

    /**
     * Each order is taken off the driver on the server by clearing its driver and setting its
     * status to unassigned. getValue throws if an id is not in the server's orders.
     */
    private fun unassign(vararg ids: String) = server.state.edit {
        ids.forEach { orders.getValue(it).apply { driver = null; status = "unassigned" } }
    }

    @Test
    fun profileShowsTheDriverLinksReturnRoutingAndVersion() {
        loggedIn()
        val (activity, profile) = openProfile()
        assertEquals("Alex Rivera", profile.text(R.id.driverName).trim())
        waitUntil { profile.text(R.id.rating) == "4.8" }
        // an approved photo: no status line, the photo loads
        assertFalse(profile.shows(R.id.photoStatus))
        assertEquals(app.getString(R.string.edit_photo), profile.text(R.id.photoAction))
        waitUntil { profile.requireView().findViewById<ImageView>(R.id.photo).drawable != null }
        assertEquals(app.getString(R.string.version, "1.6.46 (646)"), profile.text(R.id.appVersion))

        val buttons = profile.requireView().findViewById<RecyclerView>(R.id.customButtons)
        // Two custom link buttons are expected. Each one is clicked, and nextStartedActivity takes
        // the matching view intent off the queue, so each loop sees only its own link.
        waitUntil { buttons.adapter?.itemCount == 2 }
        for (link in server.state.drivers.getValue("driver1").links) {
            buttons.clickText(link.name)
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to Uri.parse(link.url), opened.action to opened.data)
        }

        // the tenant builds return routes, so the switch shows and its state is stored
        assertTrue(profile.shows(R.id.returnRoutingLayout))
        // Each tap flips the switch and writes the stored flag. The flag is read after the switch
        // shows the new state.
        profile.click(R.id.returnRoutingOnOffSwitch)
        waitUntil { profile.isOn(R.id.returnRoutingOnOffSwitch) }
        assertTrue(runBlocking { users.returnRoutingIsOn.first() })
        profile.click(R.id.returnRoutingOnOffSwitch)
        waitUntil { !profile.isOn(R.id.returnRoutingOnOffSwitch) }
        assertFalse(runBlocking { users.returnRoutingIsOn.first() })

        profile.click(R.id.tutorial)
        // The tutorial opens as a child fragment of the profile, not as a separate destination.
        assertTrue(profile.childFragmentManager.fragments.any { it is TutorialFragment })
    }

    @Test
    fun photoByStatus() {
        loggedIn()
        // The server's photo status drives the labels: REJECTED shows a not-approved line and a
        // try-again action.
        server.state.edit { drivers.getValue("driver1").photoStatus = "REJECTED" }
        val (activity, profile) = openProfile()
        assertEquals(app.getString(R.string.not_approved), profile.text(R.id.photoStatus))
        assertEquals(app.getString(R.string.try_again), profile.text(R.id.photoAction))

        server.state.edit { drivers.getValue("driver1").photoStatus = "BEING_REVIEWED" }
        activity.pullToRefresh()
        // BEING_REVIEWED shows its status line and hides the photo action altogether.
        waitUntil { profile.text(R.id.photoStatus) == app.getString(R.string.being_reviewed) }
        assertFalse(profile.shows(R.id.photoAction))

        server.state.edit { drivers.getValue("driver1").apply { photoStatus = null; photoUrl = null } }
        activity.pullToRefresh()
        // With neither a status nor a URL, the upload icon shows and there is no status line.
        waitUntil { profile.shows(R.id.uploadPhotoIcon) }
        assertEquals(app.getString(R.string.upload_photo), profile.text(R.id.photoAction))
        assertFalse(profile.shows(R.id.photoStatus))
    }

    /** Answers the picture request with a 1200×800 image; returns the upload the stand-in stored. */
    private fun cropAndUpload(activity: MainActivity, profile: Fragment): Bitmap {
        waitUntil { activity.shown<CropPhotoDialogFragment>()?.view?.findViewById<ImageView>(R.id.cropImageView)?.drawable != null }
        // The upload count is taken before the crop is confirmed, so the wait below catches only
        // the new upload.
        val count = server.state.uploads.size
        activity.shown<CropPhotoDialogFragment>()!!.click(R.id.yes)
        waitUntil { server.state.uploads.size > count }
        waitUntil { profile.text(R.id.photoStatus) == app.getString(R.string.being_reviewed) }
        val upload = server.state.uploads.last()
        assertEquals("driver-photo" to "driver1", upload.kind to upload.driver)
        // Returns the uploaded bytes decoded as a bitmap, so callers can check the size and colour
        // that were actually sent.
        return BitmapFactory.decodeByteArray(upload.bytes, 0, upload.bytes.size)
    }

    private fun picture(into: java.io.OutputStream) =
        Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, into)

    @Test
    fun photoFromTheLibraryIsCroppedSquareAndUploaded() {
        loggedIn()
        val (activity, profile) = openProfile()
        profile.click(R.id.photoAction)
        activity.shown<BottomDialogFragment>()!!.requireView().clickText(app.getString(R.string.use_photo_library))
        // peek leaves the request in the queue. receiveResult answers it with a file URI, the way
        // a gallery would.
        val request = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", request.action to request.type)
        val file = File(app.cacheDir, "picked.png").apply { outputStream().use(::picture) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { activity.shown<CropPhotoDialogFragment>() != null }
        // the device turns while the crop is open
        val turned = launched.last().recreate().get()
        idle()

        val uploaded = cropAndUpload(turned, turned.currentFragment()!!)
        // 1200×800 shown at 1000×666, the square frame cut from its middle
        assertEquals(666 to 666, uploaded.width to uploaded.height)
        // The pixel at (333, 333) is the centre of the 666 square. It must stay blue, which shows
        // the picture's content survived the crop.
        val middle = uploaded.getPixel(333, 333)
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50)
        assertEquals("BEING_REVIEWED", server.state.drivers.getValue("driver1").photoStatus)
    }

    @Test
    fun photoFromTheCameraNeedsThePermission() {
        loggedIn()
        val (activity, profile) = openProfile()
        val useCamera = app.getString(R.string.use_camera)
        profile.click(R.id.photo)
        activity.shown<BottomDialogFragment>()!!.requireView().clickText(useCamera)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Denying the camera permission shows an error dialog and starts no camera.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil { activity.shown<ErrorDialogFragment>() != null }
        assertEquals(app.getString(R.string.to_take_a_photo_allow_the_app_to_access_the_camera),
            activity.shown<ErrorDialogFragment>()!!.text(R.id.text))
        activity.shown<ErrorDialogFragment>()!!.click(R.id.ok)

        // With the permission granted, the second attempt goes straight to the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        profile.click(R.id.photo)
        activity.shown<BottomDialogFragment>()!!.requireView().clickText(useCamera)
        val request = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The picture is written to the URI the app passed in EXTRA_OUTPUT, and the result carries
        // no data.
        app.contentResolver.openOutputStream(output)!!.use(::picture)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        val uploaded = cropAndUpload(activity, profile)
        // Any source size must come out square.
        assertEquals(uploaded.width, uploaded.height)
    }

    @Test
    fun logOutEndsTheSessionAndShowsLogin() {
        loggedIn()
        // All three orders are unassigned first, so nothing blocks the logout.
        unassign("ord-1002", "ord-1003", "ord-1004")
        val (activity, _) = openProfile()
        // The session key is kept so the test can check that the server dropped that session.
        val session = users.sessionKey
        activity.logOut()
        waitUntil { activity.destination() == R.id.loginFragment }
        waitUntil { session !in server.state.sessions }
        assertFalse(users.isLoggedIn())
        // Logging out clears the stored key to an empty string and marks the driver as not visible
        // on the server.
        assertEquals("", users.sessionKey)
        assertFalse(server.state.drivers.getValue("driver1").visible)
    }

    @Test
    fun logOutIsBlockedByActiveOrdersAndWarnsOfAssignedOnes() {
        loggedIn()
        val (activity, _) = openProfile()
        // With the default server data there are active orders, so logging out is refused with an
        // error dialog and the session stays.
        activity.logOut()
        waitUntil { activity.shown<ErrorDialogFragment>() != null }
        val error = activity.shown<ErrorDialogFragment>()!!
        assertEquals(app.getString(R.string.unable_to_logout), error.text(R.id.title))
        assertEquals(app.getString(R.string.you_must_complete_active_orders_before_logging_out), error.text(R.id.text))
        error.click(R.id.ok)
        assertTrue(users.isLoggedIn())

        // only the assigned order is left: a warning, and yes logs out
        unassign("ord-1003", "ord-1004")
        activity.tab(R.id.newOrdersFragment)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The expected row count is every unassigned order plus ord-1002, which is still assigned
        // to the driver.
        val shown = server.state.edit { orders.values.count { it.status == "unassigned" || it.id == "ord-1002" } }
        activity.pullToRefresh()
        // The new-orders list must refresh before logging out, so that the app sees only the
        // assigned order when it decides to warn.
        waitUntil { list.adapter?.itemCount == shown }
        activity.tab(R.id.profileFragment)
        activity.logOut()
        waitUntil { activity.shown<ConfirmDialogFragment>() != null }
        val warning = activity.shown<ConfirmDialogFragment>()!!
        assertEquals(app.getString(R.string.warning), warning.text(R.id.title))
        assertEquals(app.getString(R.string.you_have_orders_assigned_logging_out_will_decline_recent_orders_are_you_sure_you_want_to_log_out),
            warning.text(R.id.text))
        warning.click(R.id.leftButton)
        waitUntil { activity.destination() == R.id.loginFragment }
        // Confirming the warning ends every session the driver had on the server.
        waitUntil { server.state.sessionsOf("driver1").isEmpty() }
    }

    @Test
    fun aDroppedSessionIsRenewedSilentlyAndAFailedRenewalLogsOut() {
        loggedIn()
        val (activity, profile) = openProfile()
        val old = users.sessionKey
        // The stored creation time is set five minutes in the past and committed synchronously, so
        // the app reads the aged value on the next request.
        fun ageSession() = app.getSharedPreferences("UserInfo", 0).edit()
            .putString("sessionCreateTime", LocalDateTime.now().minusMinutes(5).toString()).commit()
        ageSession()
        // The server forgets the session. The refresh must get a new one without showing the login
        // screen, and the changed first name proves the retried request went through.
        server.state.dropSessions("driver1")
        server.state.edit { drivers.getValue("driver1").firstName = "Sam" }
        activity.pullToRefresh()
        waitUntil { profile.text(R.id.driverName).startsWith("Sam") }
        assertNotEquals(old, users.sessionKey)
        // Only the new key is left on the server for this driver.
        assertEquals(listOf(users.sessionKey), server.state.sessionsOf("driver1"))
        assertTrue(users.isLoggedIn())

        // the password changed elsewhere: the renewal fails and the login screen shows
        ageSession()
        // With the password changed on the server, renewing with the stored credentials fails, and
        // the app logs out.
        server.state.edit { drivers.getValue("driver1").password = "changed" }
        server.state.dropSessions("driver1")
        activity.pullToRefresh()
        waitUntil { activity.destination() == R.id.loginFragment }
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun notificationSettingsAreStoredAndUsedByPushes() {
        loggedIn()
        val (activity, profile) = openProfile()
        profile.click(R.id.notificationsLayout)
        assertEquals(R.id.notificationsFragment, activity.destination())
        val screen = activity.currentFragment()!!
        val switches = listOf(R.id.additionalNotificationsSwitch, R.id.uniqueNotificationSoundForNewOrdersSwitch,
            R.id.uniqueNotificationSoundForAssignedOrdersSwitch)
        switches.forEach { screen.click(it) }
        // All three switches are tapped once and must all turn on, and their stored flags must be
        // true.
        waitUntil { switches.all { screen.isOn(it) } }
        assertTrue(runBlocking {
            users.additionalNotificationsIsOn.first() && users.getUniqueNotificationSoundForNewOrdersIsOn().first() &&
                users.getUniqueNotificationSoundForAssignedOrdersIsOn().first()
        })
        // a second tap turns one back off
        screen.click(R.id.additionalNotificationsSwitch)
        waitUntil { !screen.isOn(R.id.additionalNotificationsSwitch) }
        assertFalse(runBlocking { users.additionalNotificationsIsOn.first() })

        // pushes about orders now use the loud channels
        val fms = Robolectric.buildService(FMSService::class.java).create().get()
        fms.onMessageReceived(RemoteMessage(data = mapOf("type" to "NEW_ASSIGNED_ORDER", "orderId" to "ord-1002")))
        fms.onMessageReceived(RemoteMessage(data = mapOf("type" to "ORDER_UNASSIGNED", "orderId" to "ord-1001")))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Notifications are posted under the hash code of the order id, which is how each one is
        // looked up here.
        waitUntil { notifications.getNotification("ord-1002".hashCode()) != null && notifications.getNotification("ord-1001".hashCode()) != null }
        // Because the unique-sound settings are on, assigned and unassigned order pushes use the
        // loud-sound channels.
        assertEquals(NotificationsManager.NEW_ASSIGNED_ORDER_CHANNEL_WITH_LOUD_SOUND_ID, notifications.getNotification("ord-1002".hashCode()).channelId)
        assertEquals(NotificationsManager.NEW_ORDER_CHANNEL_WITH_LOUD_SOUND_ID, notifications.getNotification("ord-1001".hashCode()).channelId)

        screen.click(R.id.back)
        assertEquals(R.id.profileFragment, activity.destination())
    }

    @Test
    fun tutorialShowsOnceAfterTheFirstLoginPagesThroughAndStartCloses() {
        // No loggedIn here, so the app starts at the login screen and the typed credentials give
        // the first login.
        val activity = launch().get()
        activity.currentFragment()!!.run {
            type(R.id.username, "driver1"); type(R.id.password, "secret1")
            click(R.id.login)
        }
        waitUntil { activity.shown<TutorialFragment>() != null }
        val tutorial = activity.shown<TutorialFragment>()!!
        // The tutorial flag is already cleared while the tutorial shows, which is what keeps the
        // next start from showing it again.
        assertFalse(users.needShowTutorial)
        val pager = tutorial.requireView().findViewById<ViewPager2>(R.id.viewPager)
        val pages = pager.getChildAt(0) as RecyclerView
        val titles = listOf(R.string.tutorial_step1_title, R.string.tutorial_step2_title, R.string.tutorial_step3_title,
            R.string.tutorial_step4_title, R.string.tutorial_step5_title, R.string.tutorial_step6_title)
        for (i in 0 until 6) {
            // Jumping without a smooth scroll, then idling, lets the pager bind page i before it
            // is read.
            pager.setCurrentItem(i, false)
            idle()
            waitUntil { pages.findViewHolderForAdapterPosition(i) != null }
            val page = pages.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(app.getString(titles[i]), page.findViewById<TextView>(R.id.title).text.toString())
            // Only the last page, index 5, shows the start button, and the progress index follows
            // the page.
            assertEquals(i == 5, page.findViewById<View>(R.id.start).isShown)
            assertEquals(i, (tutorial.requireView().findViewById<TutorialProgress>(R.id.steps)).index)
        }
        pages.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.start).performClick()
        idle()
        assertNull(activity.shown<TutorialFragment>())

        // the next start with the stored session shows no tutorial
        val again = launch().get()
        waitUntil { again.destination() == R.id.newOrdersFragment }
        assertNull(again.shown<TutorialFragment>())
    }
}
