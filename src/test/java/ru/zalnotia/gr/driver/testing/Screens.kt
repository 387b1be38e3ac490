package ru.zalnotia.gr.driver.testing

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity
import stubserver.StubOrder
import com.ncorti.slidetoact.SlideToActView as Slider

/** Moves the main looper's clock on by [ms]: coroutine delays, debounces and auto-dismiss timers run. */
fun later(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Waits (the looper clock going on with it) until [condition] holds; the host may be slow. [shown] tells the screen on failure. */
fun until(timeoutMs: Long = 90_000, shown: () -> String = { "" }, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        later()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms${shown()}" }
        Thread.sleep(20)
    }
}

/** A copy of order [from] under [id] (the same restaurant and customer) with the given changes. */
fun AppTest.addOrder(from: String, id: String, status: String, driver: String?, change: StubOrder.() -> Unit = {}) = server.state.edit {
    val json = orders.getValue(from).json.deepCopy().apply { addProperty("id", id); addProperty("number", id.substringAfter('-')) }
    orders[id] = StubOrder(json, driver, "demoeats").apply { this.status = status; change() }
}

fun MainActivity.fragments(): List<Fragment> {
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    return all(supportFragmentManager)
}

/** The last shown fragment (dialogs included) of type [T] whose view exists. */
inline fun <reified T : Fragment> MainActivity.shown(): T? = fragments().filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun Fragment.texts() = requireView().texts()

/** The laid-out row at [position]; the screen may scroll the list meanwhile (to the next stop, to an order), so it scrolls back. */
fun RecyclerView.row(position: Int): View {
    until { findViewHolderForAdapterPosition(position) != null || run { scrollToPosition(position); false } }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** A tap on the shown text [label] (dialog buttons). */
fun Fragment.clickText(label: String) {
    fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == label) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(requireView())!!.performClick()
}

/** A slide to its end: the slider's completion listener, as the slider calls it. */
fun View.slide() = ((this as ViewGroup).getChildAt(0) as Slider).let { it.onSlideCompleteListener!!.onSlideComplete(it) }

/** The tap action of the clickable Compose element whose texts include [label]; null while there is none. */
fun View.composeClick(label: String): (() -> Unit)? {
    fun find(n: SemanticsNode): SemanticsNode? =
        if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true && SemanticsActions.OnClick in n.config) n
        else n.children.firstNotNullOfOrNull(::find)
    val root = (this as ViewGroup).takeIf { it.childCount > 0 }?.getChildAt(0) as? ViewRootForTest ?: return null
    return find(root.semanticsOwner.rootSemanticsNode)?.let { { it.config[SemanticsActions.OnClick].action!!.invoke() } }
}

/** The pull-down gesture's end: the refresh layout calls its listener once the child can't scroll up. */
fun MainActivity.pullToRefresh() {
    val layout = findViewById<SwipeRefreshLayout>(R.id.pullToRefreshLayout)
    check(layout.isEnabled && !layout.canChildScrollUp()) { "pull to refresh is not possible here" }
    layout.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** One drawn frame of this view, as the screen draws it (what moves MotionLayout's transitions on). */
fun View.drawFrame() = draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))

/** Every activity start recorded so far (taken off the record). */
fun AppTest.startedIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()
