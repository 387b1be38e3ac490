/*
 * Diffs a list of orders into history rows. Each holder gets its order and the current currency
 * prefix, and row taps are forwarded to the listener.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.Order

class HistoryDetailsAdapter(private val listener: Listener?) :
    ListAdapter<Order, HistoryDetailItemViewHolder>(HistoryDetailDiffUtilCallback()) {

    interface Listener {
        fun onItemClick(order: Order)
    }

    private var currencyUnit: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDetailItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_details, parent, false)
        return HistoryDetailItemViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: HistoryDetailItemViewHolder, position: Int) {
        val order = getItem(position)
        // The click listener is set again on every bind, so a recycled view reports the order it
        // now shows.
        holder.itemView.setOnClickListener {listener?.onItemClick(order)}
        holder.bind(order, currencyUnit)
    }

    /**
     * This only stores the value. Rows already bound keep the old prefix until they are rebound,
     * since no change is notified.
     */
    fun setCurrencyUnit(unit: String) {
        currencyUnit = unit
    }
}
