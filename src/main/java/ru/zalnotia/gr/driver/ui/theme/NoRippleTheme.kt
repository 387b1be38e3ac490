/*
 * Supplies the RippleTheme that CartwheelTheme provides through LocalRippleTheme for all content
 * inside it.
 */
@file:Suppress("DEPRECATION_ERROR")

package ru.zalnotia.gr.driver.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** NoRippleTheme: ripple theme that disables ripple animation
 * over the given object
 */
internal object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Unspecified

    /**
     * All four state alphas are zero, so pressed, dragged, focused and hovered ripples are fully
     * transparent.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(
        draggedAlpha = 0.0f,
        focusedAlpha = 0.0f,
        hoveredAlpha = 0.0f,
        pressedAlpha = 0.0f
    )
}
