/*
 * Lets DiffUtil match Action rows by id and rebind a row only when the two actions are unequal
 * under equals.
 */
package ru.zalnotia.gr.driver.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.zalnotia.gr.driver.domain.entities.Action

class ActionDiffUtilCallback : DiffUtil.ItemCallback<Action>() {
    override fun areItemsTheSame(oldItem: Action, newItem: Action): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Action, newItem: Action): Boolean {
        return oldItem == newItem
    }
}
