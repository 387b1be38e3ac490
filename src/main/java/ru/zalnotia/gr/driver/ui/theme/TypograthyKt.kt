/*
 * Declares the app's only font family, built from the main_font resource at normal weight and used
 * by CartwheelTheme.
 */
@file:JvmName("TypograthyKt")

package ru.zalnotia.gr.driver.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ru.zalnotia.gr.driver.R

internal val MainCartwheelFont = FontFamily(
    Font(R.font.main_font, weight = FontWeight.Normal),
)
