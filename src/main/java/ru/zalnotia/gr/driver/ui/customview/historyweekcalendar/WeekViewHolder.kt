/*
 * Renders one week row of seven day cells, starting on FIRST_DAY_OF_WEEK, and styles each cell by
 * comparing its date with today and with the selected day. The adapter creates holders and calls
 * bind with the week's first date. Taps go to the listener the adapter held when this holder was
 * created.
 */
package ru.zalnotia.gr.driver.ui.customview.historyweekcalendar

import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.CustomviewItemHistoryWeekCalendarBinding

class WeekViewHolder(view: View, private val listener: HistoryCalendarWeeksAdapter.Listener?):
    RecyclerView.ViewHolder(view) {

    val binding = CustomviewItemHistoryWeekCalendarBinding.bind(view)
    private val res: Resources = itemView.context.resources
    /**
     * Ordered so that index 0 is the week's first day and index 6 its last.
     */
    private val daysViews = listOf(
        binding.day1, binding.day2, binding.day3, binding.day4, binding.day5, binding.day6, binding.day7
    )


    fun bind(firstDate: LocalDate, selectedDay: LocalDate) {
        daysViews.forEachIndexed { id, textView ->
            val dateForBind = firstDate.plusDays(id.toLong())
            textView.text = dateForBind.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US)[0].toString()
            textView.text = dateForBind.dayOfMonth.toString()
            // Checked against the current date on each bind, so a future cell is styled as enabled
            // once its row is rebound on or after that day.
            val isDateAfterToday = dateForBind.atStartOfDay().isAfter(LocalDate.now().atStartOfDay())
            // A future date is styled disabled even when it is the selected day; otherwise the
            // selected day takes precedence over the plain style.
            textView.setBackgroundResource(
                if (isDateAfterToday) R.drawable.history_week_calendar_disabled_item_background
                else if (dateForBind == selectedDay) R.drawable.history_week_calendar_selected_item_background
                else R.drawable.history_week_calendar_item_background
            )
            // Text colour follows the same precedence as the background, so the two styles always
            // match.
            textView.setTextColor(res.getColor(
                if (isDateAfterToday) R.color.history_week_calendar_disabled_item_text_color
                else if (dateForBind == selectedDay) R.color.history_week_calendar_selected_item_text_color
                else R.color.history_week_calendar_item_text_color, itemView.context.theme
            ))
            // Replaced on every bind, so a recycled row reports the dates it now shows.
            textView.setOnClickListener {
                listener?.onDayClick(dateForBind)
            }
        }
    }

    companion object {
        /**
         * The adapter also uses this to find each week's start, so it sets both the first column
         * and the week boundaries.
         */
        val FIRST_DAY_OF_WEEK = DayOfWeek.SUNDAY
    }
}
