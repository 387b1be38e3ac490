/*
 * Draws a full-width, 60 dp tall rounded button with a label from a string resource. The
 * CartwheelButtonType picks a background and content color pair from the current MaterialTheme.
 * The size, fill, click handling and a stroke-only border are then layered onto the caller's
 * modifier.
 */
package ru.zalnotia.gr.driver.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.zalnotia.gr.driver.utils.applyIf

@Composable
fun CartwheelButton(
    type: CartwheelButtonType,
    @StringRes text: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Each type pairs a theme color with its matching "on" color so the label stays readable;
    // STROKE takes the plain background color, so the border added below is what outlines it.
    val (backgroundColor: Color, contentColor: Color) = when (type) {
        CartwheelButtonType.COLOR_PRIMARY ->
            MaterialTheme.colors.primary to MaterialTheme.colors.onPrimary
        CartwheelButtonType.COLOR_SECONDARY ->
            MaterialTheme.colors.secondary to MaterialTheme.colors.onSecondary
        CartwheelButtonType.STROKE ->
            MaterialTheme.colors.background to MaterialTheme.colors.onBackground
    }
    var newModifier = modifier
        .height(60.dp)
        .fillMaxWidth()
        .background(backgroundColor, RoundedCornerShape(26.dp))
        .clickable(onClick = onClick)

    // Only STROKE gives applyIf a true condition; the border reuses the 26 dp corner shape so the
    // outline follows the fill.
    newModifier = newModifier
        .applyIf(
            type == CartwheelButtonType.STROKE,
            Modifier.border(1.dp, MaterialTheme.colors.secondary, RoundedCornerShape(26.dp))
        )

    Box(
        modifier = newModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The align modifier centers the label, overriding the Box's TopStart alignment for this
        // child.
        Text(
            text = stringResource(text),
            modifier = Modifier.align(Alignment.Center),
            color = contentColor,
            fontWeight = FontWeight(600)
        )
    }
}
