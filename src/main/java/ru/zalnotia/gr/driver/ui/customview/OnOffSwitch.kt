/*
 * A two-state switch view that cross-fades between an on drawable and an off drawable read from
 * styled attributes. A tap only reports the requested state to the listener. The picture changes
 * when the owner calls setIsOnState, which jumps to the new state on its first call and animates
 * on later calls.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.utils.copy

class OnOffSwitch(context: Context, attrs: AttributeSet? = null): View(context, attrs) {
    private var isInit = false
    private var isOn: Boolean = false
    private var isOnDrawableAlpha = if (isOn) 255 else 0
    private var listener: ((Boolean) -> Unit)? = null
    private val onImage: Drawable
    private val offImage: Drawable

    init {

        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.OnOffSwitch, 0, 0)
        try {
            // Attribute index 1 holds the on image and index 0 the off image. A missing drawable
            // throws here because of the non-null assertions.
            onImage = typedArray.getDrawable(1)!!.copy()!!
            offImage = typedArray.getDrawable(0)!!.copy()!!
        } finally {
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        onImage.setBounds(this.paddingStart, this.paddingTop, this.width - this.paddingEnd, this.height - this.paddingBottom)
        onImage.alpha = isOnDrawableAlpha
        onImage.draw(canvas)

        // The off image is drawn over the on image with the complementary alpha, so at 200 the on
        // image shows at 200 and the off image at 55.
        offImage.setBounds(this.paddingStart, this.paddingTop, this.width - this.paddingEnd, this.height - this.paddingBottom)
        offImage.alpha = 255 - isOnDrawableAlpha
        offImage.draw(canvas)
    }

    private fun startAnimation(fromOnToOff: Boolean) {
        // Fades the on image's alpha over 500 ms, and each frame stores the value and redraws.
        val animator = if (fromOnToOff) ValueAnimator.ofInt(255, 0) else ValueAnimator.ofInt(0, 255)
        animator.duration = 500
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            isOnDrawableAlpha = animation.animatedValue as Int
            invalidate()
        }
        animator.start()
    }

    override fun performClick(): Boolean {
        super.performClick()

        // Only reports the requested state; the owner applies it via setIsOnState
        val newState = !this.isOn
        this.listener?.invoke(newState)

        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returns true for every event so the view keeps getting the gesture, and any ACTION_UP
        // counts as a click.
        super.onTouchEvent(event)

        if (event != null && event.action == MotionEvent.ACTION_UP) {
            performClick()
        }

        return true
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit){
        this.listener = listener
    }

    fun setIsOnState(isOn: Boolean) {
        this.isOn = isOn
        if (this.isInit){
            // When isOn is true this passes false, so the alpha runs from 0 to 255.
            startAnimation(!isOn)
        }else{
            // The first call sets the initial state, so it jumps straight to the final alpha
            // without animating.
            isOnDrawableAlpha = if (isOn) 255 else 0
            isInit = true
        }
        invalidate()
    }
}
