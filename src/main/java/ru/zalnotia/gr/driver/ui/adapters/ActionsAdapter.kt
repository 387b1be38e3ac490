/*
 * Shows Action rows through a ListAdapter that diffs with ActionDiffUtilCallback. It passes one
 * shared flag into every bind and forwards row clicks to an optional listener.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.Action

class ActionsAdapter(private val listener: ((Action) -> Unit)?)
    : ListAdapter<Action, ActionOrderViewHolder>(ActionDiffUtilCallback()) {

    /**
     * Every row's colours depend on this flag. Setting it therefore rebinds all rows with
     * notifyDataSetChanged, since a list diff would find no changed items.
     */
    var tryClosedButNotAllRequiredDone = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionOrderViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        return ActionOrderViewHolder(layoutInflater.inflate(R.layout.item_action, parent, false))
    }

    override fun onBindViewHolder(holder: ActionOrderViewHolder, position: Int) {
        val action = getItem(position)
        holder.bind(action, tryClosedButNotAllRequiredDone)
        // The click handler is set again on each bind and captures that position's action, so a
        // recycled view reports its current item. A null listener makes taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.invoke(action)
        }
    }
}
