/*
 * Shows new orders through OrderViewHolder. Each holder gets the shared driverVisibilityIsOn flag
 * and the listener for tap, map, long-press, claim and decline actions. Changing the flag or
 * calling resetAllSliders rebinds every row.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.utils.indexOfFirstOrNull

class NewOrdersAdapter(
    private var driverVisibilityIsOn: Boolean,
    private val listener: Listener?
) : ListAdapter<Order, OrderViewHolder>(OrderDiffUtilCallback()) {

    interface Listener {
        fun onItemClick(order: Order)
        fun showOnMap(order: Order)
        fun onPickupAddressLongClick(order: Order)
        fun onDropoffAddressLongClick(order: Order)
        fun claimOrder(order: Order)
        fun decline(order: Order)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_new_orders, parent, false)
        return OrderViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(getItem(position), driverVisibilityIsOn)
    }

    /**
     * Rebinds all rows only when the flag actually changes, so repeated calls with the same value
     * do nothing.
     */
    fun setDriverVisibility(isVisible: Boolean) {
        if (driverVisibilityIsOn != isVisible) {
            driverVisibilityIsOn = isVisible
            notifyDataSetChanged()
        }
    }

    /**
     * Rebinds every row without changing data. Any slider reset depends on what
     * OrderViewHolder.bind does.
     */
    fun resetAllSliders() {
        notifyDataSetChanged()
    }

    /**
     * Searches the current list by id and returns null rather than -1 when the id is absent.
     */
    fun getPositionByOrderId(orderId: String): Int? {
        return currentList.indexOfFirstOrNull { it.id == orderId }
    }
}
