package ru.zalnotia.gr.driver.ui.customview.historyweekcalendar

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the page the snap helper settles on. With [behavior] ON_SCROLL the position is reported
 * while scrolling, with ON_SETTLED once the list stops. The first known position is reported only
 * when [notifyOnInit] is set; later ones only when they change.
 */
class SnapPagerScrollListener(
    private val snapHelper: PagerSnapHelper,
    private val behavior: Int,
    private val notifyOnInit: Boolean,
    private val listener: OnChangeListener
) : RecyclerView.OnScrollListener() {

    private var snapPosition = RecyclerView.NO_POSITION

    interface OnChangeListener {
        fun onSnapped(position: Int)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == ON_SCROLL || snapPosition == RecyclerView.NO_POSITION) {
            notifyIfChanged(getSnapPosition(recyclerView))
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == ON_SETTLED && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(getSnapPosition(recyclerView))
        }
    }

    private fun getSnapPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    private fun notifyIfChanged(position: Int) {
        if (position == RecyclerView.NO_POSITION || position == snapPosition) return
        if (snapPosition != RecyclerView.NO_POSITION || notifyOnInit) {
            listener.onSnapped(position)
        }
        snapPosition = position
    }

    companion object {
        const val ON_SCROLL = 0
        const val ON_SETTLED = 1
    }
}
