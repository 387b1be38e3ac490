/*
 * Defines the light Material palette passed to CartwheelTheme, plus three extra colours exposed as
 * extension properties on Colors.
 */
@file:JvmName("ColorsKt")

package ru.zalnotia.gr.driver.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Colours not set here, such as primaryVariant and onSurface, keep the defaults from lightColors.
 */
internal val lightThemeColors = lightColors(
    primary = Color(0XFF34B9B5),
    secondary = Color(0XFF484655),
    secondaryVariant = Color(0XFF747182),
    background = Color(0XFFFFFFFF),
    surface = Color(0XFFF3F3F3),
    error = Color(0XFFEF6A6A),
    onPrimary = Color(0XFFFFFFFF),
    onSecondary = Color(0XFFFFFFFF),
    onBackground = Color(0XFF484655),
    onError = Color(0XFFFFFFFF),
)

val Colors.lightTextColor: Color
    @Composable get() = if (this.isLight) Color(0XFFA5A4AA) else Color(0XFFA5A4AA)

/**
 * The same rule holds here: it is readable only during composition.
 */
val Colors.lightBackgroundColor: Color
    @Composable get() = if (this.isLight) Color(0XFFF8F8F8) else Color(0XFFF8F8F8)

val Colors.veryLightTextColor: Color
    @Composable get() = if (this.isLight) Color(0XFFDDDDDD) else Color(0XFFDDDDDD)
