/*
 * Treats two Order rows as the same when their ids match, and rebinds a row when the orders are
 * unequal under equals.
 */
package ru.zalnotia.gr.driver.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.zalnotia.gr.driver.domain.entities.Order

class OrderDiffUtilCallback : DiffUtil.ItemCallback<Order>() {
    override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean {
        return oldItem == newItem
    }
}
