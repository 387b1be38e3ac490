/*
 * Shows a drawable resource as a 24 by 24 dp image with an optional tint filter, and makes it
 * clickable only when a handler is given.
 */
package ru.zalnotia.gr.driver.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun CartwheelImage(
    @DrawableRes imageRes: Int,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    onClick: (() -> Unit)? = null
) {
    var newModifier = modifier
    // Without a handler no clickable modifier is added, so the image gets no ripple or click
    // semantics.
    if (onClick != null) {
        newModifier = modifier.clickable { onClick() }
    }
    Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier = newModifier
            .width(24.dp)
            .height(24.dp),
        colorFilter = colorFilter
    )
}
