/*
 * Shows a checklist item and writes checkbox taps back into that item.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.zalnotia.gr.driver.databinding.ItemChecklistForDriversBinding

class ChecklistForDriverViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ItemChecklistForDriversBinding.bind(view)

    fun bind(item: ChecklistForDriverAdapter.ChecklistItem) {
        binding.title.text = item.text
        binding.checkBox.isChecked = item.isChecked
        // Flips the stored flag to match the box's own toggle. The stored value is what the next
        // bind restores.
        binding.checkBox.setOnClickListener { item.isChecked = !item.isChecked }
    }
}
