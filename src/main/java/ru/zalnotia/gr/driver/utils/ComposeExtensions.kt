/*
 * Compose helpers: init wraps a ComposeView's content in the app theme and disposes the
 * composition when the view tree's lifecycle is destroyed; applyIf chains the modifier only when
 * the condition holds.
 */
package ru.zalnotia.gr.driver.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.zalnotia.gr.driver.ui.theme.CartwheelTheme

fun ComposeView.init(content: @Composable () -> Unit) {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
        CartwheelTheme {
            content()
        }
    }
}

fun Modifier.applyIf(condition: Boolean, modifier: Modifier): Modifier {
    return if (condition) this.then(modifier) else this
}
