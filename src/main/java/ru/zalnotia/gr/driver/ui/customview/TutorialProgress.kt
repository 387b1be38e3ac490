/*
 * Draws a row of dots and highlights the one at index. Size, count, spacing, starting index and
 * both drawables are read once from XML attributes. Setting index or dotCount redraws the view.
 * onMeasure sizes the row from the count and spacing, and onDraw places each dot one step of
 * dotSize plus spaceLength from the last.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import ru.zalnotia.gr.driver.R

class TutorialProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val dotSize: Int
    private var dotCount: Int = 0
    val spaceLength: Int
    val activeDot: Drawable
    val inActiveDot: Drawable

    var index = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        // Defaults are a 60px dot, 6 dots, no spacing and index 0, and both drawables must be
        // present or the !! throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TutorialProgress, 0, 0)
        try {
            dotSize = a.getDimensionPixelSize(R.styleable.TutorialProgress_dotSize, 60)
            setDotCount(a.getInt(R.styleable.TutorialProgress_dotCount, 6))
            spaceLength = a.getDimensionPixelSize(R.styleable.TutorialProgress_spaceLength, 0)
            index = a.getInt(R.styleable.TutorialProgress_progressIndex, 0)
            activeDot = a.getDrawable(R.styleable.TutorialProgress_activeDot)!!
            inActiveDot = a.getDrawable(R.styleable.TutorialProgress_inactiveDotColor)!!
        } finally {
            a.recycle()
        }
    }

    fun getDotCount(): Int {
        return dotCount
    }

    fun setDotCount(dotCount: Int) {
        this.dotCount = dotCount
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, dotSize 60, 6 dots and spaceLength 10 give a width of 360 + 50 = 410, and a
        // height of 60 plus the vertical padding.
        val height = dotSize + (paddingTop + paddingBottom)
        val width =
            dotSize * dotCount + spaceLength * (dotCount - 1)
        // This replaces the size from super, so the measure specs passed in do not limit the
        // result.
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until dotCount) {
            // For example, i = 2, dotSize 60 and spaceLength 10 give left = 140 before
            // paddingStart is added.
            val left = i * (dotSize + spaceLength)
            val top = paddingTop
            val right = left + paddingStart + dotSize
            val bottom = top + dotSize
            // An index outside 0 until dotCount leaves every dot inactive.
            if (i == index) {
                activeDot.setBounds(left + paddingStart, top, right, bottom)
                activeDot.draw(canvas)
            } else {
                inActiveDot.setBounds(left + paddingStart, top, right, bottom)
                inActiveDot.draw(canvas)
            }
        }
    }
}
