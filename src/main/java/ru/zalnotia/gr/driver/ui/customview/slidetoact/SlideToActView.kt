package ru.zalnotia.gr.driver.ui.customview.slidetoact

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.zalnotia.gr.driver.R
import com.ncorti.slidetoact.SlideToActView as LibrarySlideToActView

/**
 * The library's slide-to-act view is final, so this one holds it and passes on what the app
 * calls. Layout attributes reach the inner view. The outer colour tells claim (main) from accept
 * (green); the complete colour fills the slider once a slide completes, until it is reset.
 */
class SlideToActView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val slider = LibrarySlideToActView(context, attrs).apply { id = NO_ID }
    private var outerColor = slider.outerColor
    private var completeColor: Int? = null

    var text: CharSequence
        get() = slider.text
        set(value) {
            slider.text = value
        }

    init {
        addView(slider, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        slider.onSlideToActAnimationEventListener =
            object : LibrarySlideToActView.OnSlideToActAnimationEventListener {
                override fun onSlideCompleteAnimationStarted(view: LibrarySlideToActView, threshold: Float) {
                    completeColor?.let { slider.outerColor = it }
                }

                override fun onSlideCompleteAnimationEnded(view: LibrarySlideToActView) {}
                override fun onSlideResetAnimationStarted(view: LibrarySlideToActView) {}
                override fun onSlideResetAnimationEnded(view: LibrarySlideToActView) {}
            }
    }

    fun setOnSlideCompleteListener(listener: () -> Unit) {
        slider.onSlideCompleteListener = object : LibrarySlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: LibrarySlideToActView) {
                listener()
            }
        }
    }

    fun resetSlider() {
        slider.outerColor = outerColor
        slider.resetSlider()
    }

    fun setClaimType(isClaim: Boolean) {
        outerColor = context.getColor(if (isClaim) R.color.main else R.color.green)
        slider.outerColor = outerColor
    }

    fun setInnerColor(color: Int) {
        slider.innerColor = color
    }

    fun setCompleteColor(color: Int) {
        completeColor = color
    }
}
