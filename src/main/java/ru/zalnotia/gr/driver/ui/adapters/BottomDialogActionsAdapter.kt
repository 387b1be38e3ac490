/*
 * Lists BottomDialogFragment actions with ListAdapter diffing. It hands its single listener to
 * each view holder at creation, so the holder, not the adapter, wires the click handling.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment

class BottomDialogActionsAdapter(val listener: Listener?)
    : ListAdapter<BottomDialogFragment.Action, BottomDialogActionItemViewHolder>(BottomDialogActionItemDiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomDialogActionItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return BottomDialogActionItemViewHolder(layoutInflater.inflate(R.layout.item_bottom_dialog_action, parent, false), listener)
    }

    override fun onBindViewHolder(holder: BottomDialogActionItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Callback for taps on an action row. The adapter accepts null here, and then no callback
     * fires.
     */
    interface Listener  {
        fun onItemClick(action: BottomDialogFragment.Action)
    }
}
