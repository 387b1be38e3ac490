/*
 * Applies the same rule to the full OrderItem view: ids decide which row is kept or moved, and
 * equals decides whether it is bound again.
 */
package ru.zalnotia.gr.driver.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.zalnotia.gr.driver.domain.entities.OrderItem

class OrderItemFullViewDiffUtilCallback : DiffUtil.ItemCallback<OrderItem>() {
    override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
        return oldItem == newItem
    }
}
