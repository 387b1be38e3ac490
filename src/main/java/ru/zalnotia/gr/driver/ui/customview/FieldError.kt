/*
 * Holds an optional string resource id for a field's error message.
 */
package ru.zalnotia.gr.driver.ui.customview

import androidx.annotation.StringRes

data class FieldError(
    @StringRes
    val errorRes: Int? = null
)
