/*
 * Adapter for order item rows that diffs lists with OrderItemDiffUtilCallback and gives the
 * checking flag and listener to every holder it creates.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.OrderItem
import ru.zalnotia.gr.driver.utils.contains

class OrderItemsAdapter(
    private val checkingIsEnabled: Boolean,
    private val listener: Listener?,
): ListAdapter<OrderItem, OrderItemViewHolder>(OrderItemDiffUtilCallback()) {

    interface Listener {
        fun checkedChange(itemId: String)
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_item, parent, false)
        return OrderItemViewHolder(view, checkingIsEnabled, listener)
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        val orderItem = getItem(position)
        // This flag is computed from the whole current list, not from this row, so every row gets
        // the same value and either all rows reserve the image slot or none do. A row without a
        // URL then shows the placeholder.
        val showImage = currentList.contains { it.imageUrl != null }
        holder.bind(orderItem, showImage, position)
    }
}
