package ru.zalnotia.gr.driver.ui.adapters

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts verticalSpaceHeight pixels between the rows of a vertical list; the first row gets none above it.
 */
class VerticalSpacesItemDecoration(private val verticalSpaceHeight: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = verticalSpaceHeight
        }
    }
}
