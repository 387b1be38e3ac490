/*
 * Draws a 1 dp divider in the theme's secondaryVariant color at 20 percent opacity, placed and
 * sized by the caller's modifier.
 */
package ru.zalnotia.gr.driver.ui.compose

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalLine(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = MaterialTheme.colors.secondaryVariant.copy(.2f),
        thickness = 1.dp
    )
}
