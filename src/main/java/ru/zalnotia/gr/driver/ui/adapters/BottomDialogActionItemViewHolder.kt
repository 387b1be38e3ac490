/*
 * Shows one bottom dialog action as text and reports taps on it to the listener the adapter passed
 * in.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.zalnotia.gr.driver.databinding.ItemBottomDialogActionBinding
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment

class BottomDialogActionItemViewHolder(view: View, val listener: BottomDialogActionsAdapter.Listener?)
    : RecyclerView.ViewHolder(view) {
    private val binding = ItemBottomDialogActionBinding.bind(view)

    fun bind(action: BottomDialogFragment.Action) {
        binding.action.text = action.name
        // Set on every bind so that a recycled row reports the action it now shows. With a null
        // listener, taps are ignored.
        binding.action.setOnClickListener {
            listener?.onItemClick(action)
        }
    }
}
