/*
 * Wraps app content in MaterialTheme with the light palette and the main font family, then
 * installs the no-ripple theme for everything inside.
 */
@file:JvmName("ThemeKt")
@file:Suppress("DEPRECATION_ERROR")

package ru.zalnotia.gr.driver.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.zalnotia.gr.driver.utils.dpToSp

@Composable
internal fun CartwheelTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // body1 starts from 14.dp passed through dpToSp; the other typography styles keep the
    // Typography defaults with the main font family.
    MaterialTheme(
        colors = lightThemeColors,
        typography = Typography(defaultFontFamily = MainCartwheelFont, body1 = TextStyle.Default.copy(fontSize = 14.dp.dpToSp())),
        shapes = Shapes(),
        content = {
            CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
                // The provider sits inside MaterialTheme's content, so it overrides the ripple
                // theme that MaterialTheme itself provides.
                content()
            }
        },
    )
}
