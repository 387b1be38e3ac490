/*
 * Frame layout that inflates its binding into itself when constructed and exposes that binding so
 * callers can reach its inner views.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.zalnotia.gr.driver.databinding.CustomviewCartwheelProgressBarBinding

class CartwheelProgressBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attributeSet, defStyleAttr
) {
    /**
     * Passing true attaches the inflated views as children of this layout.
     */
    val binding =
        CustomviewCartwheelProgressBarBinding.inflate(LayoutInflater.from(context), this, true)
}
