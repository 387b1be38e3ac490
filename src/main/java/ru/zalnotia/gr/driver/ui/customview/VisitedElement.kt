/*
 * Shows a point as visited or not visited by drawing one of two drawables taken from XML
 * attributes. Setting isVisited triggers a redraw, and onDraw picks the drawable from it.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import ru.zalnotia.gr.driver.R

/**
 * Интерфейс для отображения посещения точки
 */
class VisitedElement(context: Context,attrs: AttributeSet? = null) : View(context,attrs) {

    private val visitedImage: Drawable
    private val notVisitedImage: Drawable

    init {
        val a =
            context.theme.obtainStyledAttributes(attrs, R.styleable.VisitedElement, 0, 0)
        try {
            // Both attributes are required, and a missing one makes the !! throw during
            // construction.
            visitedImage = a.getDrawable(R.styleable.VisitedElement_visitedImage)!!
            notVisitedImage = a.getDrawable(R.styleable.VisitedElement_notVisitedImage)!!
        } finally {
            a.recycle()
        }
    }

    private var listener: ((Boolean) -> Unit)?=null

    var isVisited:Boolean = false
    set(value) {
        field = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(isVisited) {
            // The bounds are the view's full width and height, moved by the start and top padding.
            visitedImage.setBounds(paddingStart, paddingTop, paddingStart + width, paddingTop + height)
            visitedImage.draw(canvas)
        }else {
            notVisitedImage.setBounds(paddingStart, paddingTop, paddingStart + width, paddingTop + height)
            notVisitedImage.draw(canvas)
        }
    }
}
