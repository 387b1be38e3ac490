/*
 * Tests the archive order screen of MainActivity. Each test logs in, launches, opens the history
 * tab and taps its first row, then checks the screen's texts, clipboard copies, dial and SMS
 * intents, a library photo upload, pull-to-refresh and the chat launch. server.state.edit is used
 * both before the screen loads, to change order ord-0990, and afterwards, to count requests,
 * uploads and channels. root and actions are getters, so each read looks up the fragment current
 * at that moment; openArchiveOrder must set activity before either is read.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.texts
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrdersChatsActivity
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity

class ArchiveOrderTest : AppTest() {
    private lateinit var activity: MainActivity
    /**
     * Looked up again on every read, so after navigation it gives the view of whichever fragment
     * is current; the !! throws if no fragment is shown.
     */
    private val root get() = activity.currentFragment()!!.requireView()
    private val actions get() = root.findViewById<RecyclerView>(R.id.actionsRecyclerView)
    /**
     * Counts recorded requests whose path contains order/history; the refresh test compares this
     * before and after a swipe to prove exactly one more request was made.
     */
    private fun historyRequests() = server.state.edit { requests.count { "order/history" in it.path } }

    /** From the history tab, the finished order's row. */
    private fun openArchiveOrder() {
        loggedIn()
        activity = launch().get()
        activity.tab(R.id.historyFragment)
        val rows = { root.findViewById<RecyclerView>(R.id.detailsRecyclerView) }
        // The history list fills after launch, so its first row is clicked only once at least one
        // child exists.
        until { rows().childCount > 0 }
        rows().getChildAt(0).performClick()
        // Both the destination and a shown pickup layout are required, so each test begins with
        // the order's details on screen, not just after navigation.
        until { activity.destination() == R.id.archiveOrderFragment && root.findViewById<View>(R.id.pickupLayout).isShown }
    }

    @Test
    fun finishedOrderShowsItsDetailsAndContacts() {
        openArchiveOrder()
        // containsAll ignores order and extra texts, so this holds however the layout arranges
        // these strings.
        assertTrue(root.texts().containsAll(listOf("Order #990", "Golden Wok", "418 SW Alder St, Portland, OR 97204",
            "Morgan Blake", "3030 SE Division St, Portland, OR 97202", "Side door", "$ 38.34", "Your earnings", "$ 7.00", "Tip", "$ 4.50")))
        until { actions.texts() == listOf("Uploaded: 1") }
        // a long press copies the number, or the notes
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Each pair is a view and the text its long press must leave in the clipboard; the title
        // copies only 990, not the whole Order #990 heading.
        for ((view, copied) in listOf(root.findViewById<View>(R.id.orderTitle) to "990", root.findViewById<View>(R.id.dropoffLayout).findViewById<View>(R.id.notes) to "Side door")) {
            view.performLongClick()
            // Checked after each press, so the second press must replace the clip left by the
            // first.
            assertEquals(copied, clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
        activity.window.decorView.clickText("Got it")
        snapshot(activity.window.decorView, "archive-order.png")
        root.findViewById<View>(R.id.pickupLayout).findViewById<View>(R.id.contact).performClick()
        // idle runs between the click and dialogView so that the dialog the click opened can be
        // found.
        idle()
        dialogView().clickText("Call")
        // The filter picks the next started intent with the dial action; comparing scheme and
        // decoded scheme-specific part avoids differences in how the URI string is encoded.
        nextStarted(activity) { it.action == Intent.ACTION_DIAL }.let {
            assertEquals("tel:+15035550110", "${it.data!!.scheme}:${it.data!!.schemeSpecificPart}")
        }
        root.findViewById<View>(R.id.dropoffLayout).findViewById<View>(R.id.contact).performClick()
        idle()
        // The customer's contact dialog lists a title and exactly two choices, Call then Text.
        assertEquals(listOf("Contact customer", "Call", "Text"), dialogView().texts())
        dialogView().clickText("Text")
        nextStarted(activity) { it.action == Intent.ACTION_SENDTO }.let {
            assertEquals("smsto:+15035550206", "${it.data!!.scheme}:${it.data!!.schemeSpecificPart}")
        }
    }

    @Test
    fun pictureFromTheLibraryUploadsAfterTheLimitWarning() {
        // The dropoff photo count is raised to 5 before the screen opens, so the first load
        // already shows Uploaded: 5 and the tap below meets the limit warning.
        server.state.edit { order("ord-0990")!!.obj("photosCount").addProperty("atDropoff", 5) }
        openArchiveOrder()
        until { actions.texts() == listOf("Uploaded: 5") }
        actions.getChildAt(0).performClick()
        idle()
        assertEquals("Limit exceeded", dialogView().texts().first())
        dialogView().clickText("Yes")
        dialogView().clickText("Use photo library")
        // A 40 by 30 red PNG in app storage is what the picker hands back, so the upload has real
        // image bytes.
        val picture = File(app.filesDir, "picture.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val request = nextStarted(activity) { it.action == Intent.ACTION_GET_CONTENT }
        // Robolectric runs no picker, so the result for the GET_CONTENT request is delivered by
        // hand with a file URI pointing at the picture.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        until { actions.texts() == listOf("Uploaded: 6") }
        // single() fails unless exactly one upload was recorded, so a repeated upload would fail
        // the test.
        val upload = server.state.edit { uploads.single() }
        assertEquals("ord-0990" to "order-photo", upload.orderId to upload.fileType)
    }

    @Test
    fun pullToRefreshReloadsTheOrdersDay() {
        openArchiveOrder()
        // Taken once the screen has loaded, so the count after the swipe can only grow by the
        // refresh's own request.
        val before = historyRequests()
        // The notes change only after the first load, so seeing the new text proves the screen
        // fetched again.
        server.state.edit { order("ord-0990")!!.obj("notes").addProperty("dropoffNotes", "Back door, ring twice") }
        val swipe = activity.findViewById<View>(R.id.pullToRefreshLayout)
        // Every event reuses this down time, as all events of one gesture must.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) =
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, swipe.width / 2f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 300f)
        // Drags from y 300 down to 900 in 30 moves of 20 pixels; the next assert checks this was
        // far enough to start refreshing.
        for (y in 320..900 step 20) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 900f)
        assertTrue((swipe as SwipeRefreshLayout).isRefreshing)
        // Robolectric runs the spinner's animation without the drawing pass that tells the view it ended, and
        // SwipeRefreshLayout calls its listener from that: the view is told here.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.first { it is ImageView }
        // onAnimationEnd is protected on View, so reflection makes it accessible and calls it on
        // the spinner image.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        until { "Back door, ring twice" in root.texts() }
        assertEquals(before + 1, historyRequests())
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun chatIconOpensTheOrdersChat() {
        openArchiveOrder()
        // the chat connected as the app started goes off after 30 s; the order is opened later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        root.findViewById<View>(R.id.chat).performClick()
        // The chat screen is opened by an explicit intent, so the filter takes the next started
        // intent that has a component.
        val chat = nextStarted(activity) { it.component != null }
        assertEquals(OrdersChatsActivity::class.java.name, chat.component!!.className)
        // channelUrl joins order_, the demoeats tenant and the order id; channelName is the order
        // title.
        assertEquals(listOf("order_demoeats_ord-0990", "Order #990"), listOf(chat.getStringExtra("channelUrl"), chat.getStringExtra("channelName")))
        // After opening the chat the server must hold a channel for this order.
        assertTrue(server.state.edit { orderChannel("ord-0990") != null })
    }
}
