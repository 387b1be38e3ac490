/*
 * Matches bottom dialog actions by name, so two actions with the same name are treated as one row.
 * A row is rebound when the actions differ under equals.
 */
package ru.zalnotia.gr.driver.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment

class BottomDialogActionItemDiffUtilCallback : DiffUtil.ItemCallback<BottomDialogFragment.Action>() {
    override fun areItemsTheSame(oldItem: BottomDialogFragment.Action, newItem: BottomDialogFragment.Action): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: BottomDialogFragment.Action, newItem: BottomDialogFragment.Action): Boolean {
        return oldItem == newItem
    }
}
