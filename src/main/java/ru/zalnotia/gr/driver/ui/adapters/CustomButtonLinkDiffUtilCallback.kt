package ru.zalnotia.gr.driver.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.zalnotia.gr.driver.domain.entities.CustomButtonLink

/**
 * A button is the same row while its url is; a new name redraws it.
 */
class CustomButtonLinkDiffUtilCallback : DiffUtil.ItemCallback<CustomButtonLink>() {
    override fun areItemsTheSame(oldItem: CustomButtonLink, newItem: CustomButtonLink): Boolean =
        oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: CustomButtonLink, newItem: CustomButtonLink): Boolean =
        oldItem == newItem
}
