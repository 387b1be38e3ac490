/*
 * A composable that renders PulsingNavigateButton with no parameters or extra layout.
 */
package ru.zalnotia.gr.driver.ui.adapters

import androidx.compose.runtime.Composable
import ru.zalnotia.gr.driver.ui.customview.PulsingNavigateButton

@Composable
fun PulsingNavigateButtonContent() {
    PulsingNavigateButton()
}
