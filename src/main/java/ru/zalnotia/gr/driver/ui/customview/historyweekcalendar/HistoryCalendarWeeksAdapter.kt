/*
 * Supplies the weeks for the calendar strip: position p is the Sunday-started week containing the
 * day p weeks before today, so the list runs backwards in time from the current week. It keeps one
 * selected day, hands it to each WeekViewHolder at bind time, and converts that day back into a
 * position for scrolling.
 */
package ru.zalnotia.gr.driver.ui.customview.historyweekcalendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.time.Duration
import java.time.LocalDate

import ru.zalnotia.gr.driver.R

class HistoryCalendarWeeksAdapter: RecyclerView.Adapter<WeekViewHolder>() {
    /**
     * Captured once when the adapter is created; every position is counted from this date.
     */
    private val today = LocalDate.now()
    private var selectedDay = LocalDate.now()

    private var listener: Listener? = null

    interface Listener {
        fun onDayClick(date: LocalDate)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder = WeekViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.customview_item_history_week_calendar, parent, false),
        listener
    )

    override fun onBindViewHolder(holder: WeekViewHolder, position: Int) {
        // For position 2 with today a Wednesday, the bound week starts on the Sunday 17 days
        // earlier.
        val dayToBind = today.minusWeeks(position.toLong())
        val firstDayOfWeek = getFirstDayOfWeekForDay(dayToBind)
        holder.bind(firstDayOfWeek, selectedDay)
    }

    private fun getFirstDayOfWeekForDay(selectedDay: LocalDate): LocalDate {
        var firstDayOfWeek = selectedDay
        // Steps back at most six days, since any seven consecutive days include one
        // FIRST_DAY_OF_WEEK.
        while (firstDayOfWeek.dayOfWeek != WeekViewHolder.FIRST_DAY_OF_WEEK) firstDayOfWeek = firstDayOfWeek.minusDays(1)
        return firstDayOfWeek
    }

    fun setSelectedDay(date: LocalDate, needScroll: Boolean = true) {
        selectedDay = date
        // Rebinds every visible week so the highlight moves to the new day.
        notifyDataSetChanged()
    }

    // Number of weeks between the selected day's week and the current week
    fun getSelectedDatePosition(): Int {
        val startDateSelectedDay = getFirstDayOfWeekForDay(selectedDay).atStartOfDay()
        val startOfCurrentDay = getFirstDayOfWeekForDay(today).atStartOfDay()
        // Both starts are Sundays, so the gap is a whole number of weeks: a day in the week two
        // weeks back gives 14 / 7 = 2. A day in a later week than today's gives a negative value.
        return (Duration.between(startDateSelectedDay, startOfCurrentDay).toDays() / 7).toInt()
    }

    override fun getItemCount(): Int = MAX_WEEK_COUNT

    companion object {
        const val MAX_WEEK_COUNT = 10000
    }
}
