/*
 * Horizontal linear layout manager that makes items share the RecyclerView width evenly, never
 * going below a minimum item width.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zalnotia.gr.driver.R

class ScrollingItemsLayoutManager(
    val context: Context
) : LinearLayoutManager(context, HORIZONTAL, false) {
    /**
     * Sets lp.width while validating and always accepts the params. With width 1000, spacing 16
     * and 3 items, each item gets (1000 - 32) / 3 = 322; that width is kept if it is above the
     * minimum, otherwise the minimum is used.
     */
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        val spacing = context.resources.getDimension(R.dimen.action_item_spacing).toInt()
        val minWidth = context.resources.getDimension(R.dimen.min_action_item_width).toInt()

        val itemWidth =
            if (itemCount > 0) {
                (width - spacing * (itemCount - 1)) / itemCount
            } else {
                minWidth
            }
        if (itemWidth > minWidth) {
            lp.width = itemWidth
        } else {
            lp.width = minWidth
        }
        return true
    }
}
