/*
 * A composable navigation button in which a fixed box centers an icon over a translucent rounded
 * square that keeps growing. An infinite transition drives the square's size, so it pulses without
 * any state from the caller.
 */
package ru.zalnotia.gr.driver.ui.customview

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zalnotia.gr.driver.R

@Composable
fun PulsingNavigateButton(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition()
    // Grows from 40 to 60 over 1500 ms. With Restart it snaps back to 40 instead of shrinking, so
    // each pulse is a grow followed by a jump.
    val sizeAnimation = infiniteTransition.animateFloat(
        initialValue = 40f,
        targetValue = 60f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1500
            ),
            repeatMode = RepeatMode.Restart
        )
    )

    // The outer box is fixed at the animation's 60 dp maximum, so the growing square never changes
    // the button's layout size.
    Box(
        modifier = modifier.size(60.dp),
        contentAlignment = Alignment.Center
    ) {
        // The square is drawn at 15 percent opacity, so the icon in front of it stays visible.
        Box(
            modifier = Modifier
                .size(sizeAnimation.value.dp)
                .background(
                    Color(0xFF34B9B5).copy(alpha = 0.15f),
                    shape = RoundedCornerShape(26.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {}

        Image(
            painter = painterResource(id = R.drawable.ic_navigate_google_maps),
            contentDescription = null,
        )
    }
}
