/*
 * Draws the back-arrow drawable as an image whose content description is "Back".
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.zalnotia.gr.driver.R

@Composable
fun TipAndSignatureBackIcon() {
    Image(painterResource(R.drawable.new_arrow_back), "Back")
}
