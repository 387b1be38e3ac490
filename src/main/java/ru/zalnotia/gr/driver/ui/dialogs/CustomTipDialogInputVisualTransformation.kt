/*
 * Renders raw input as a currency amount, treating the last two characters as cents and putting
 * the currency unit in front. With the unit "$", the input 1234 shows as "$ 12.34", 5 shows as "$
 * 0.05" and empty input shows "$ 0.00".
 */
package ru.zalnotia.gr.driver.ui.dialogs

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CustomTipDialogInputVisualTransformation(private val currencyUnit: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val out = when (text.length) {
            0 -> "0.00"
            1 -> "0.0$text"
            2 -> "0.$text"
            else -> {
                // For length 3 or more, e.g. "1234", cents are "34" and integers are "12"; any
                // leading zeros in integers are kept as typed.
                val cents = text.substring(text.lastIndex-1..text.lastIndex)
                val integers = text.substring(0..text.lastIndex-2)
                integers + "." + cents
            }
        }.let {
            "$currencyUnit $it"
        }
        // The cursor is always kept at the end of the text
        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = out.lastIndex+1
            override fun transformedToOriginal(offset: Int) = text.lastIndex+1
        }
        return TransformedText(AnnotatedString(out), offsetMapping)
    }
}
