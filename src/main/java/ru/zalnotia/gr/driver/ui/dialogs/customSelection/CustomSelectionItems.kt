/*
 * Draws a scrollable single-choice list in which each string gets a radio image, a gap and its
 * text, and a tap anywhere on a row reports that row's index through onClick. The caller owns the
 * selection and passes it back as selectedIndex, so the checked image moves only when the caller
 * updates that value.
 */
package ru.zalnotia.gr.driver.ui.dialogs.customSelection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.ui.compose.CartwheelImage
import ru.zalnotia.gr.driver.ui.compose.HorizontalSpacerDp
import ru.zalnotia.gr.driver.ui.compose.VerticalSpacerDp

@Composable
fun CustomSelectionItems(
    list: Array<String>,
    selectedIndex: Int?,
    modifier: Modifier = Modifier,
    onClick: (index: Int) -> Unit
) {
    LazyColumn(modifier) {
        itemsIndexed(list) { index, item ->
            if (index > 0) VerticalSpacerDp(20.dp)

            Row(
                modifier = Modifier.clickable { onClick(index) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null selectedIndex, or one outside the list's range, leaves every row
                // unchecked.
                val imageId = if (selectedIndex != null && index == selectedIndex) {
                    R.drawable.radio_btn_checked
                } else {
                    R.drawable.radio_btn_unchecked
                }
                CartwheelImage(imageId)

                HorizontalSpacerDp(34.dp)

                Text(
                    text = item,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight(500)
                )
            }
        }
    }
}
