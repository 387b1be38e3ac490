/*
 * Shows a horizontally paged strip of weeks, newest first, and forwards day taps and week-to-week
 * swipes to a single Listener. A PagerSnapHelper snaps the list one week at a time. Each snapped
 * position is compared with prevPosition to decide the swipe direction. setNewSelectedDate moves
 * the highlight and resets prevPosition to the selected week.
 */
package ru.zalnotia.gr.driver.ui.customview.historyweekcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import java.time.LocalDate

import ru.zalnotia.gr.driver.databinding.CustomviewHistoryWeekCalendarBinding

class CustomViewHistoryWeekCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = CustomviewHistoryWeekCalendarBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = HistoryCalendarWeeksAdapter()
    private var listener: Listener? = null
    /**
     * Adapter position of the last week snapped or scrolled to; positions count weeks back from
     * the current week, so 0 is the current week.
     */
    var prevPosition = 0
    private val snapListener = object : SnapPagerScrollListener.OnChangeListener {
        override fun onSnapped(position: Int) {
            // A higher position is an older week and reports onSwipeLeft, a lower one reports
            // onSwipeRight; snapping back onto the same position reports nothing.
            if (position > prevPosition) {
                prevPosition = position
                listener?.onSwipeLeft()
            } else if (position < prevPosition) {
                prevPosition = position
                listener?.onSwipeRight()
            }
        }
    }
    private val snapHelper = PagerSnapHelper()
    private val resultListener = SnapPagerScrollListener(snapHelper, 0, true, snapListener)

    init {
        // Day taps from any week pass straight to the outer listener, which stays null until
        // setListener is called.
        adapter.setListener(object : HistoryCalendarWeeksAdapter.Listener {
            override fun onDayClick(date: LocalDate) {
                listener?.onDayChange(date)
            }
        })
        // resultListener was built around snapHelper, so the helper is attached to the same list
        // the scroll listener watches.
        snapHelper.attachToRecyclerView(binding.weeksList)
        binding.weeksList.addOnScrollListener(resultListener)
        // Reversed so that the current week is at the start and older weeks follow
        binding.weeksList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true).apply {
            stackFromEnd = false
        }
        binding.weeksList.adapter = adapter
    }

    interface Listener {
        fun onDayChange(date: LocalDate)
        fun onSwipeLeft()
        fun onSwipeRight()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setNewSelectedDate(date: LocalDate) {
        adapter.setSelectedDay(date)
        scrollToSelectedDay()
    }

    private fun scrollToSelectedDay() {
        // prevPosition is set before scrolling so that a later snap onto the newly shown week is
        // not reported as a swipe.
        prevPosition = adapter.getSelectedDatePosition()
        binding.weeksList.scrollToPosition(prevPosition)
    }
}
