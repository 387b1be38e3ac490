/*
 * Tests the history tab: the day's summary and finished-order rows, the week strip, the date
 * picker, the error panel and the pause after a too-many-requests answer. Every test logs in and
 * launches through openHistory, which returns once rows, the empty-day panel or the error panel is
 * present. requestedDays reads which days were requested from the server's request log, so tests
 * can prove no request ever named a future day. shownWeek and selectedInStrip read the strip as
 * drawn: the week page lying fully inside the list, and within it the day whose text has the
 * selected color.
 */
package ru.zalnotia.gr.driver.ui.history

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.AppTest
import ru.zalnotia.gr.driver.testing.texts
import ru.zalnotia.gr.driver.testing.until
import ru.zalnotia.gr.driver.ui.mainactivity.activity.MainActivity

class HistoryTest : AppTest() {
    private lateinit var activity: MainActivity
    private val root get() = activity.currentFragment()!!.requireView()
    private fun view(id: Int): View = root.findViewById(id)
    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private val rows get() = view(R.id.detailsRecyclerView) as RecyclerView
    private val weeks get() = view(R.id.weeksList) as RecyclerView
    /**
     * Keeps whatever follows date= in each history request path, the day string that tests later
     * parse with LocalDate.parse.
     */
    private fun requestedDays() = server.state.edit { requests.filter { "order/history" in it.path }.map { it.path.substringAfter("date=") } }

    private fun openHistory() {
        loggedIn()
        activity = launch().get()
        activity.tab(R.id.historyFragment)
        until { rows.childCount > 0 || view(R.id.noCompletedOrdersFromThisDayLayout).isShown || view(R.id.errorLayout).isShown }
    }

    /**
     * Full English month name, a space and the year, the same text the month header shows.
     */
    private fun header(day: LocalDate) = "${day.month.getDisplayName(TextStyle.FULL, Locale.US)} ${day.year}"

    /** The week the strip shows. */
    private fun shownWeek(): View = (0 until weeks.childCount).map { weeks.getChildAt(it) }.first { it.left >= 0 && it.right <= weeks.width }

    /** The day of the month drawn as selected in the week strip. */
    private fun selectedInStrip(): String? {
        val selected = ContextCompat.getColor(activity, R.color.history_week_calendar_selected_item_text_color)
        // Checks day1 to day7 of the shown week and returns the text of the first drawn in the
        // selected color, or null if none is.
        return listOf(R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7)
            .map { shownWeek().findViewById<TextView>(it) }.firstOrNull { it.currentTextColor == selected }?.text?.toString()
    }

    @Test
    fun historyTabShowsTheDaysSummaryAndFinishedOrders() {
        // the cancelled order finished today as well
        server.state.edit { order("ord-0985")!!.setTime("finishedAt", LocalDateTime.now()) }
        openHistory()
        val today = LocalDate.now()
        assertEquals(header(today), text(R.id.selectedMonthAndYear))
        assertEquals(today.dayOfMonth.toString(), selectedInStrip())
        // Total earnings 11.50 is earnings 7.00 plus tips 4.50, and Deliveries is 1 though two
        // rows are listed.
        assertEquals(listOf("Total earnings", "$", "11.50", "Your earnings", "$", "7.00", "Tips", "$", "4.50", "Deliveries", "1"),
            view(R.id.summaryLayout).texts())
        until { rows.childCount == 2 }
        val (cancelled, completed) = (0..1).map { rows.getChildAt(it) }
        // The second text of each row is left out of the comparison.
        assertEquals(listOf("Order #985", "Canceled", "$3.00"), cancelled.texts().filterIndexed { i, _ -> i != 1 })
        assertEquals(listOf("Order #990", "Completed", "$11.50"), completed.texts().filterIndexed { i, _ -> i != 1 })
        assertTrue(cancelled.findViewById<View>(R.id.cancelledImage).isShown)
        assertFalse(completed.findViewById<View>(R.id.cancelledImage).isShown)
        // The cancelled and completed rows must have different background colors.
        assertTrue((cancelled.background as GradientDrawable).color != (completed.background as GradientDrawable).color)
        // Every history request so far asked for today only.
        assertEquals(listOf(today.toString()), requestedDays().distinct())
        assertFalse(view(R.id.noCompletedOrdersFromThisDayLayout).isShown)
        activity.window.decorView.clickText("Got it")
        snapshot(activity.window.decorView, "history.png")
    }

    @Test
    fun weekStripSwipesWeeksButNeverPastToday() {
        openHistory()
        val today = LocalDate.now()
        val lastWeek = today.minusWeeks(1)
        // Scrolling by minus one width moves back one page; the selection must follow to the same
        // weekday a week earlier.
        weeks.scrollBy(-weeks.width, 0) // back a week
        until { text(R.id.selectedMonthAndYear) == header(lastWeek) && selectedInStrip() == lastWeek.dayOfMonth.toString() }
        until { lastWeek.toString() in requestedDays() }
        // the week's Saturday: a week later is today or a future day
        val saturday = lastWeek.plusDays((6 - lastWeek.dayOfWeek.value % 7).toLong())
        shownWeek().findViewById<View>(R.id.day7).performClick()
        until { saturday.toString() in requestedDays() && selectedInStrip() == saturday.dayOfMonth.toString() }
        weeks.scrollBy(weeks.width, 0) // forward a week
        until { selectedInStrip() == today.dayOfMonth.toString() && text(R.id.selectedMonthAndYear) == header(today) }
        // No request ever named a day after today.
        assertTrue(requestedDays().none { LocalDate.parse(it).isAfter(today) })
    }

    @Test
    fun datePickerOpensPastDaysAndRefusesFutureOnes() {
        openHistory()
        val today = LocalDate.now()
        fun pick(day: LocalDate) {
            view(R.id.selectedMonthAndYear).performClick()
            idle()
            val picker = dialogView().findViewById<DatePicker>(R.id.datePicker)
            // maxDate must be within one minute of now, so the picker itself caps days at today.
            assertTrue(Duration.ofMillis(System.currentTimeMillis() - picker.maxDate).abs() < Duration.ofMinutes(1))
            // DatePicker months are zero-based, hence monthValue - 1.
            picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            dialogView().findViewById<View>(R.id.ok).performClick()
            // Advances the main looper 300 ms after OK so the tab can act on the chosen day.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        pick(today.plusDays(3))
        // The header staying on today's month shows the day three days ahead was refused.
        assertEquals(header(today), text(R.id.selectedMonthAndYear))
        assertTrue(requestedDays().none { LocalDate.parse(it).isAfter(today) })
        // A day 45 days back, expected to have no finished orders, so the empty panel appears.
        val past = today.minusDays(45)
        pick(past)
        until { view(R.id.noCompletedOrdersFromThisDayLayout).isShown }
        assertEquals(header(past), text(R.id.selectedMonthAndYear))
        assertEquals(past.toString(), requestedDays().last())
        assertEquals("No completed orders on this day", text(R.id.noCompletedOrdersFromThisDayLayout))
        // On an empty day both the summary and the details list are hidden.
        assertFalse(view(R.id.summaryLayout).isShown || view(R.id.detailsLayout).isShown)
    }

    @Test
    fun failedDayShowsTheErrorWithDetailsAndTryAgain() {
        // Only the next history request fails, with a 500; the retry after Try again succeeds.
        server.state.failNext("rest/driver/order/history", code = 500)
        openHistory()
        assertTrue(view(R.id.errorLayout).isShown)
        assertFalse(view(R.id.summaryLayout).isShown || view(R.id.progressBar).isShown)
        view(R.id.errorLayout).clickText("Details")
        // The details dialog shows the exception's class name followed by its message.
        assertEquals(listOf("Error details", "java.lang.Exception: Server Error"), dialogView().texts().take(2))
        dialogView().clickText("OK")
        view(R.id.errorLayout).clickText("Try again")
        until { rows.childCount == 1 }
        assertFalse(view(R.id.errorLayout).isShown)
        // Two requests in all: the failed one and the retry.
        assertEquals(2, requestedDays().size)
    }

    @Test
    fun tooManyRequestsStopsHistoryRequestsForRetryAfter() {
        // The server answers the first history request with a retry-after of 2 seconds.
        server.state.historyRetryAfter = 2
        openHistory()
        // Noted right after that first request, so once the clock passes it the 2 seconds are
        // surely over.
        val blockedUntil = LocalDateTime.now().plusSeconds(2)
        // The server stops limiting here, so any block that remains comes from the app itself.
        server.state.historyRetryAfter = null
        assertTrue(view(R.id.errorLayout).isShown)
        view(R.id.errorLayout).clickText("Try again")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(view(R.id.errorLayout).isShown)
        // Still one request, so Try again inside the window sent nothing.
        assertEquals(1, requestedDays().size)
        // Compared against the real clock, so it passes only after 2 seconds of wall time.
        until { LocalDateTime.now().isAfter(blockedUntil) }
        view(R.id.errorLayout).clickText("Try again")
        until { rows.childCount == 1 }
        assertEquals(2, requestedDays().size)
    }
}
