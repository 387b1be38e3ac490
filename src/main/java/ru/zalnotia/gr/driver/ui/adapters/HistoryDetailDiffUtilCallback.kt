package ru.zalnotia.gr.driver.ui.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.zalnotia.gr.driver.domain.entities.Order

/**
 * Rows are the same order when the ids match; a row is redrawn when any field of the order changed.
 */
class HistoryDetailDiffUtilCallback : DiffUtil.ItemCallback<Order>() {
    override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean = oldItem == newItem
}
