/*
 * List adapter for full-view order item rows, diffed by OrderItemFullViewDiffUtilCallback.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.OrderItem

/**
 * The listener is optional and defaults to null. It is handed to the holder on each bind rather
 * than when the holder is created.
 */
class OrderItemsFullViewAdapter(
    private val listener: Listener? = null
) : ListAdapter<OrderItem, OrderItemFullViewViewHolder>(OrderItemFullViewDiffUtilCallback()) {

    interface Listener {
        fun onImageClick(orderItem: OrderItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemFullViewViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_order_item_full_view, parent, false)
        return OrderItemFullViewViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderItemFullViewViewHolder, position: Int) {
        val orderItem = getItem(position)
        holder.bind(orderItem, listener)
    }
}
