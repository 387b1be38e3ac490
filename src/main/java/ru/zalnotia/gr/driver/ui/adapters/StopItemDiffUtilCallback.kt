package ru.zalnotia.gr.driver.ui.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * An order row is the same row while its order id stays; a stop title while its type and address
 * stay; titles and separators are compared whole.
 */
class StopItemDiffUtilCallback : DiffUtil.ItemCallback<StopsAdapter.Item>() {
    override fun areItemsTheSame(oldItem: StopsAdapter.Item, newItem: StopsAdapter.Item): Boolean {
        return when {
            oldItem is StopsAdapter.Item.StopUIItem && newItem is StopsAdapter.Item.StopUIItem ->
                oldItem.item.orderId == newItem.item.orderId
            oldItem is StopsAdapter.Item.StopTitle && newItem is StopsAdapter.Item.StopTitle ->
                oldItem.stop.type == newItem.stop.type && oldItem.stop.address == newItem.stop.address
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: StopsAdapter.Item, newItem: StopsAdapter.Item): Boolean {
        return oldItem == newItem
    }
}
