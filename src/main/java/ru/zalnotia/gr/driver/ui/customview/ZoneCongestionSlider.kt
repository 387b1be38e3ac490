/*
 * A ProgressBar whose progress the user can set by touching or dragging along it.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ProgressBar

class ZoneCongestionSlider(context: Context, attrs:AttributeSet?=null) : ProgressBar(context, attrs) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_MOVE || event?.action == MotionEvent.ACTION_DOWN)
            // For example, width 200, max 100 and x 50 give progress 25.
            progress = (event.x/width*max).toInt()
        // Every touch event is consumed, including events that change nothing.
        return true
    }
}
