package ru.zalnotia.gr.driver.ui.order

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.sendbird.android.ChatStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.grantLocation
import ru.zalnotia.gr.driver.testing.later
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.testing.visible
import ru.zalnotia.gr.driver.ui.adapters.ActionsAdapter
import ru.zalnotia.gr.driver.ui.customview.slidetoact.SlideToActView
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import ru.zalnotia.gr.driver.ui.order.fragment.OrderFragment
import ru.zalnotia.gr.driver.ui.order.fragment.barcodescan.BarcodeScanActivity
import ru.zalnotia.gr.driver.utils.getColorFromAttr
import stubserver.StubOrder
import stubserver.StubState

/** The order screen reached as the driver reaches it, and the gestures and look-ups its tests share. */
abstract class OrderTest : AppTest() {
    lateinit var activity: MainActivity
    private lateinit var main: ActivityController<MainActivity>
    val screen get() = activity.currentFragment() as OrderFragment
    val root: View get() = screen.requireView()

    fun str(id: Int, vararg args: Any): String = app.getString(id, *args)

    /** [until] with the screen's texts told when it fails. */
    fun await(timeoutMs: Long = 20_000, condition: () -> Boolean) =
        until(timeoutMs, { "; shown: ${windows().map { it.texts() }} ${composeNodes().flatMap { it.texts() }}" }, condition)

    @After
    fun clearChats() = ChatStore.clear()

    fun order(id: String): StubOrder = server.state.edit { order(id)!! }

    /** [read] of the stand-in's order, under the lock the server answers under (its lists change while a request is handled). */
    fun <T> order(id: String, read: StubOrder.() -> T): T = server.state.edit { order(id)!!.read() }

    /**
     * Logged in (visible, location on), the app started from the launcher, the Stops tab, the order's row tapped:
     * the order screen as the driver opens it. [setup] changes the stand-in's data first.
     */
    fun openOrder(id: String, setup: StubState.() -> Unit = {}): OrderFragment {
        server.state.edit(setup)
        loggedIn()
        visible()
        grantLocation()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        main = launch()
        activity = main.get()
        // the company's settings arrive after the start, before the driver gets to an order
        await { runBlocking { users.getServerSettings().first() } != null }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.stopsFragment
        return openFromStops(order(id).number)
    }

    fun openFromStops(number: String): OrderFragment {
        await { stopRow(number) != null }
        stopRow(number)!!.performClick()
        // the screen shows the order once its title and pickup card are bound
        await { (activity.currentFragment() as? OrderFragment)?.view?.run {
            findViewById<View>(R.id.pickupLayout).isVisible && findViewById<TextView>(R.id.orderTitle).text.toString() == str(R.string.order_and_number, number)
        } == true }
        later(300)
        return screen
    }

    /** The Stops list's row of order [number], scrolled to. */
    private fun stopRow(number: String): View? {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
        for (pos in 0 until (list.adapter?.itemCount ?: 0)) {
            list.children().firstOrNull { row -> row.hasOnClickListeners() && row.texts().any { it.contains(number) } }?.let { return it }
            list.scrollToPosition(pos)
            later(20)
        }
        return null
    }

    // ---- views ----

    fun View.all(): List<View> = listOf(this) + (this as? ViewGroup)?.children()?.flatMap { it.all() }.orEmpty()
    fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }
    fun View.texts(): List<String> = all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** Root views of every window: the activities' and the dialogs'. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    /** The shown view whose text is [text], in any window. */
    fun find(text: String): TextView? = windows().reversed().flatMap { it.all() }
        .filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    fun shows(text: String) = find(text) != null

    fun byIdOrNull(id: Int): View? = windows().reversed().flatMap { it.all() }.firstOrNull { it.id == id && it.isShown }
    fun byId(id: Int): View = byIdOrNull(id) ?: error("no view ${app.resources.getResourceEntryName(id)} on screen")

    fun click(text: String) {
        await { find(text) != null }
        generateSequence<View>(find(text)!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        later()
    }

    fun snackbar(): String? = windows().flatMap { it.all() }
        .firstOrNull { it.id == com.google.android.material.R.id.snackbar_text && it.isShown }?.let { (it as TextView).text.toString() }

    /** The action tile [title] of the pickup (or drop-off) card, scrolled to in its row. */
    fun tile(title: String, pickup: Boolean): View? {
        val list = root.findViewById<View>(if (pickup) R.id.pickupLayout else R.id.dropoffLayout).findViewById<RecyclerView>(R.id.actionsRecyclerView)
        val pos = (list.adapter as ActionsAdapter).currentList.indexOfFirst { it.getTitle(app) == title }.takeIf { it >= 0 } ?: return null
        repeat(20) { list.findViewHolderForAdapterPosition(pos)?.let { return it.itemView }; list.scrollToPosition(pos); later(20) }
        return null
    }

    fun tap(title: String, pickup: Boolean) {
        await { tile(title, pickup) != null }
        tile(title, pickup)!!.performClick()
        later()
    }

    /** A tile shows as done in the primary colour. */
    fun done(title: String, pickup: Boolean): Boolean = tile(title, pickup)?.let {
        it.findViewById<View>(R.id.mainLayout).backgroundTintList?.defaultColor == activity.getColorFromAttr(R.attr.colorPrimary)
    } == true

    /** The slider slid to its end, once the app has wired it. */
    fun slide(id: Int) {
        val slider = (root.findViewById<SlideToActView>(id).getChildAt(0) as com.ncorti.slidetoact.SlideToActView)
        await { slider.onSlideCompleteListener != null }
        slider.onSlideCompleteListener!!.onSlideComplete(slider)
        later()
    }

    fun clipboard(): String = (app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text).toString()

    // ---- Compose ----

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

    fun composeNodes(): List<SemanticsNode> = windows().flatMap { it.all() }.filterIsInstance<ViewRootForTest>()
        .flatMap { it.semanticsOwner.rootSemanticsNode.all() }

    fun composeShows(text: String) = composeNodes().any { n -> n.texts().any { it == text } }

    fun composeClick(text: String) {
        val node = composeNodes().firstOrNull { it.texts().contains(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: error("no clickable \"$text\"; shown: ${composeNodes().flatMap { it.texts() }}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        later()
    }

    fun composeType(text: String) {
        val field = composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        later()
    }

    // ---- device: camera, library, signature ----

    private val requests = mutableListOf<Intent>()

    /** The activity the app started for a result that [match]es, once it has (other requests are kept for later). */
    fun requested(match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        await {
            while (true) requests += (shadowOf(activity).nextStartedActivityForResult ?: break).intent
            found = requests.firstOrNull(match)
            found != null
        }
        return found!!.also { requests.remove(it) }
    }

    /** Answers the camera the app opened: a picture is written where the app asked, as a camera app does. */
    fun takePicture() {
        val request = requested { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        app.contentResolver.openOutputStream(out)!!.use { picture(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
    }

    /** Answers the photo library the app opened with a picture. */
    fun pickFromLibrary() {
        val request = requested { it.action == Intent.ACTION_GET_CONTENT }
        val file = java.io.File(app.cacheDir, "library.png").apply { outputStream().use { picture(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    fun picture(color: Int): Bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** A stroke drawn across [pad] with a finger. */
    fun sign(pad: View) {
        val t = SystemClock.uptimeMillis()
        val w = pad.width.toFloat(); val h = pad.height.toFloat()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * .2f, h * .5f, 0))
        for (i in 1..10) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, w * (.2f + i * .06f), h * (.5f + (i % 3 - 1) * .2f), 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * .8f, h * .5f, 0))
        later()
    }

    /**
     * The scanner screen the app started for a result, the order screen behind it. It runs with the camera denied:
     * CameraX finds no camera here, so frames come through [decode].
     */
    fun startedScanner(): BarcodeScanActivity {
        scanRequest = requested { it.component?.className == BarcodeScanActivity::class.java.name }
        main.pause()
        scanner = Robolectric.buildActivity(BarcodeScanActivity::class.java, scanRequest).setup()
        return scanner!!.get()
    }

    private var scanRequest: Intent? = null
    private var scanner: ActivityController<BarcodeScanActivity>? = null

    /** The scanner decodes a picture of [contents] (its ML Kit client, ZXing here) and handles the code as from a frame. */
    fun BarcodeScanActivity.decode(contents: String, format: BarcodeFormat = BarcodeFormat.CODE_128) {
        val matrix = MultiFormatWriter().encode(contents, format, 900, 400)
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
        val picture = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        val id = format == BarcodeFormat.PDF_417
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(if (id) Barcode.FORMAT_PDF417 else Barcode.FORMAT_ALL_FORMATS).build()
        val code = BarcodeScanning.getClient(options).process(InputImage.fromBitmap(picture, 0)).result.single()
        BarcodeScanActivity::class.java.getDeclaredMethod(if (id) "processIDScanResult" else "processSimpleScanResult", Barcode::class.java)
            .apply { isAccessible = true }.invoke(this, code)
        later()
    }

    /** The finished scanner's result goes back to the order screen, which comes to the front again. */
    fun returnScan() {
        val done = scanner!!.get()
        check(done.isFinishing) { "the scanner is still open" }
        scanner!!.pause()
        shadowOf(activity).receiveResult(scanRequest, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        main.resume()
        scanner!!.stop().destroy()
        later()
    }
}
