/*
 * A compound view that inflates its layout into itself and fills a main text and a tag from XML
 * attributes. When the third attribute is true, both texts take the theme's error color and the
 * tag gets an error-bordered background before the texts are set.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.CustomviewOrderAdditionalInfoBinding
import ru.zalnotia.gr.driver.utils.getColorFromAttr

class OrderAdditionalInfoCustomView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0
): ConstraintLayout(context, attributeSet, defaultStyle) {

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this layout.
     * This initializer runs before the init block reads the attributes.
     */
    val binding = CustomviewOrderAdditionalInfoBinding.inflate(LayoutInflater.from(context), this, true)
    private var mainText: String? = null
    private var tagText: String? = null
    private var useColorError: Boolean? = null

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.OrderAdditionalInfo, 0, 0)
        try {
            mainText = typedArray.getString(0)
            tagText = typedArray.getString(1)
            // Falls back to false when the attribute is absent, which keeps the layout's own
            // colors.
            useColorError = typedArray.getBoolean(2, false)
            if (useColorError == true){
                binding.text.setTextColor(context.getColorFromAttr(R.attr.colorError))
                binding.tag.setTextColor(context.getColorFromAttr(R.attr.colorError))
                binding.tag.background = ContextCompat.getDrawable(context, R.drawable.stroke_round_corner_background_error_color_border)
            }
            binding.text.text = mainText
            binding.tag.text = tagText
        } finally {
            typedArray.recycle()
        }
    }
}
