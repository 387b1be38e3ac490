/*
 * Composable gaps made from an empty Spacer whose only size comes from padding: top padding gives
 * a vertical gap and start padding a horizontal one. Each gap is taken either from a dimension
 * resource or from a direct Dp, which defaults to 20.dp.
 */
package ru.zalnotia.gr.driver.ui.compose

import androidx.annotation.DimenRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zalnotia.gr.driver.R

/**
 * dimensionResource turns the resource id into a Dp during composition, so the gap uses whatever
 * value the current resources give.
 */
@Composable
fun VerticalSpacer(@DimenRes dimen: Int = R.dimen.vertical_margin_20) {
    Spacer(
        modifier = Modifier.padding(
            top = dimensionResource(id = dimen)
        )
    )
}

@Composable
fun VerticalSpacerDp(dp: Dp = 20.dp) {
    Spacer(
        modifier = Modifier.padding(
            top = dp
        )
    )
}

@Composable
fun HorizontalSpacer(@DimenRes dimen: Int = R.dimen.vertical_margin_20) {
    Spacer(
        modifier = Modifier.padding(
            start = dimensionResource(id = dimen)
        )
    )
}

@Composable
fun HorizontalSpacerDp(dp: Dp = 20.dp) {
    Spacer(
        modifier = Modifier.padding(
            start = dp
        )
    )
}
