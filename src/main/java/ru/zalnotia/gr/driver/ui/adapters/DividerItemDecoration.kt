/*
 * Draws a divider drawable across the RecyclerView's padded width at the top of every visible
 * child and at the bottom of the last visible child. The drawable comes from the theme's
 * listDivider attribute or from a given resource id, and onDraw hands each child to drawLine with
 * flags for which edges to paint.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration : RecyclerView.ItemDecoration {
    private var divider: Drawable? = null

    constructor(context: Context) {
        // Index 0 refers to the first and only attribute in ATTRS.
        val attributes = context.obtainStyledAttributes(ATTRS)
        divider = attributes.getDrawable(0)
        attributes.recycle()
    }

    constructor(context: Context, resId: Int) {
        divider = ContextCompat.getDrawable(context, resId)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.getPaddingLeft()
        val right: Int = parent.getWidth() - parent.getPaddingRight()

        val childCount: Int = parent.getChildCount()
        // A single child gets both lines, the same as the last child in the loop. Bottom lines
        // follow the last visible child, not the last adapter item.
        if (childCount == 1) {
            val child: View = parent.getChildAt(0)
            drawLine(this,left, right, c, child, true, true)
        } else {
            for (i in 0 until childCount) {
                val child: View = parent.getChildAt(i)
                if (i != childCount - 1) {
                    drawLine(this,left, right, c, child, true, false)
                } else {
                    drawLine(this,left, right, c, child, true, true)
                }
            }
        }
    }


    private fun drawLine(decoration: DividerItemDecoration,left: Int, right : Int, canvas: Canvas, child: View, top: Boolean, bottom : Boolean){
        // The cast throws if the child's layout params are not RecyclerView.LayoutParams.
        val params = child.layoutParams as RecyclerView.LayoutParams

        if (top) {
            // The top line starts at the child's top plus its top margin and is as tall as the
            // drawable's intrinsic height. divider!! throws if no drawable was resolved.
            decoration.divider!!.setBounds(
                left, child.top + params.topMargin,
                right, child.top + params.topMargin + decoration.divider!!.intrinsicHeight
            )
            decoration.divider!!.draw(canvas)
        }

        if(bottom) {
            // The bottom line sits inside the child and ends at child.bottom. For example, with an
            // intrinsic height of 2 and a bottom of 100, it covers 98 to 100.
            decoration.divider!!.setBounds(
                left, child.bottom - decoration.divider!!.intrinsicHeight,
                right, child.bottom
            )
            decoration.divider!!.draw(canvas)
        }
    }


    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
