/*
 * Shows a fixed list of strings as checkable rows. Each row's checked state lives in adapter-owned
 * ChecklistItem objects, so it survives view recycling.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zalnotia.gr.driver.R

class ChecklistForDriverAdapter(private val list: List<String>)
    : RecyclerView.Adapter<ChecklistForDriverViewHolder>() {

    /**
     * The mapping is made once at construction with every item unchecked. After that, only
     * isChecked changes, through the view holder.
     */
    private val checklist = list.map { ChecklistItem(it, false) }

    data class ChecklistItem(val text: String, var isChecked: Boolean)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistForDriverViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ChecklistForDriverViewHolder(layoutInflater.inflate(R.layout.item_checklist_for_drivers, parent, false))
    }

    override fun onBindViewHolder(holder: ChecklistForDriverViewHolder, position: Int) {
        holder.bind(checklist[position])
    }

    override fun getItemCount() = checklist.size
}
