/*
 * Small independent helpers used across the app: collection predicates, view visibility and theme
 * tint setters, dp conversions for views and Compose, rounding and fixed-decimal formatting, date
 * conversion into the device's zone, two-way EditText binding, scroll and paging tweaks, and
 * wrappers that record caught exceptions to Crashlytics. The plain-argument functions tagged
 * @JvmName are renamed for the JVM because their signatures would otherwise clash with the
 * matching extension functions.
 */
package ru.zalnotia.gr.driver.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zalnotia.gr.driver.crashlitics.Crashlytics

fun <T> Iterable<T>.contains(predicate: (T) -> Boolean): Boolean = any(predicate)

fun <T> Iterable<T>.notContains(predicate: (T) -> Boolean): Boolean = none(predicate)

fun <T> Iterable<T>.notContains(element: T): Boolean = !contains(element)

/**
 * indexOfFirst gives -1 when nothing matches, which becomes null: in [3, 5], it > 4 gives 1 and it
 * > 9 gives null.
 */
fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? = indexOfFirst(predicate).takeIf { it >= 0 }

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisibility(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.setVisibilityWithoutGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

@ColorInt
fun Context.getColorFromAttr(@AttrRes attrColor: Int): Int {
    val typedValue = TypedValue()
    // The return value is ignored, so an attribute missing from the theme leaves data at 0, the
    // value of a new TypedValue.
    theme.resolveAttribute(attrColor, typedValue, true)
    return typedValue.data
}

@JvmName("getColorFromAttrOf")
@ColorInt
fun getColorFromAttr(context: Context, @AttrRes attrColor: Int): Int = context.getColorFromAttr(attrColor)

fun View.setBackgroundTintFromAttributeColor(@AttrRes attrColor: Int) {
    backgroundTintList = ColorStateList.valueOf(context.getColorFromAttr(attrColor))
}

fun ImageView.setImageTintFromAttributeColor(@AttrRes attrColor: Int) {
    imageTintList = ColorStateList.valueOf(context.getColorFromAttr(attrColor))
}

/**
 * mutate() gives the copy its own state, so tinting it leaves other drawables from the same
 * resource unchanged; null when there is no constant state.
 */
fun Drawable.copy(): Drawable? = constantState?.newDrawable()?.mutate()

fun Int.dpToPx(displayMetrics: DisplayMetrics): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), displayMetrics)

/**
 * toInt() truncates: 3 dp at density 1.5 is 4.5 px, returned as 4.
 */
fun dpToPx(dp: Int, displayMetrics: DisplayMetrics): Int = dp.dpToPx(displayMetrics).toInt()

@Composable
fun Dp.dpToSp(): TextUnit = with(LocalDensity.current) { this@dpToSp.toSp() }

@JvmName("dpToSpOf")
@Composable
fun dpToSp(dp: Dp): TextUnit = dp.dpToSp()

/**
 * The BigDecimal is built from the double's decimal string and rounded HALF_UP: 2.345 at 2
 * decimals gives 2.35, and -2.345 gives -2.35.
 */
fun Double.round(decimals: Int): Double = toBigDecimal().setScale(decimals, RoundingMode.HALF_UP).toDouble()

/** Keeps the trailing zeroes: 6.3 gives "6.30". */
fun Double.roundWithZeroes(decimals: Int = 2): String = String.format(Locale.US, "%.${decimals}f", round(decimals))

@JvmName("roundWithZeroesOf")
fun roundWithZeroes(value: Double, decimals: Int): String = value.roundWithZeroes(decimals)

fun Date.toLocalDate(): LocalDate = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

fun Long.epochMillisecondsToLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())

/** Server times with an offset are moved to this device's zone; times without one are taken as they are. */
fun String.parseToLocalDateTime(): LocalDateTime = try {
    // An offset time is shifted into the device's zone, so 10:00 at offset Z becomes 02:00 on a
    // device at UTC-8; a string without an offset fails here and falls to the plain parse, which
    // throws if that fails too.
    OffsetDateTime.parse(this).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
} catch (e: DateTimeParseException) {
    LocalDateTime.parse(this)
}

@JvmName("parseToLocalDateTimeOf")
fun parseToLocalDateTime(value: String): LocalDateTime = value.parseToLocalDateTime()

/** Two-way: the field shows the flow's value and writes what is typed back into it. */
fun EditText.bind(value: MutableStateFlow<String>) {
    // Sets text only when it differs, so a matching field keeps its cursor; the listener is added
    // after, so this write is not sent back into the flow.
    if (text.toString() != value.value) setText(value.value)
    doAfterTextChanged { value.value = it?.toString().orEmpty() }
}

fun RecyclerView.smoothScrollToPositionWithTime(position: Int, millisecondsPerInch: Float = 100f) {
    val scroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        // Speed is time per pixel: 100 ms per inch at 400 dpi makes each pixel take 0.25 ms.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            millisecondsPerInch / displayMetrics.densityDpi
    }
    scroller.targetPosition = position
    layoutManager?.startSmoothScroll(scroller)
}

/** Lets the neighbouring pages show at the sides of the current one. */
fun ViewPager2.setShowSideItems(pageMarginPx: Int, offsetPx: Int) {
    clipToPadding = false
    clipChildren = false
    offscreenPageLimit = 1
    // position is the page's offset from the current one; each page is pulled inward by 2 * offset
    // + margin per position, so offset 20 and margin 10 move the next page 50 px left and it peeks
    // in.
    setPageTransformer { page, position ->
        page.translationX = -(2 * offsetPx + pageMarginPx) * position
    }
}

fun tryAndRecordException(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        // Any Exception is recorded and swallowed; Errors still propagate.
        Crashlytics.recordException(e)
    }
}

suspend fun trySuspendAndRecordException(block: suspend () -> Unit) {
    try {
        block()
    } catch (e: CancellationException) {
        // The caller's own cancellation goes on; one thrown only to end a collection is recorded.
        currentCoroutineContext().ensureActive()
        Crashlytics.recordException(e)
    } catch (e: Exception) {
        Crashlytics.recordException(e)
    }
}

/**
 * toInt() truncates toward zero, so the sign is kept: 2.75 gives 0.75 and -2.75 gives -0.75.
 */
fun Double.fracPart(): Double = this - toInt()
