/*
 * Binds one CustomButtonLink into a RecyclerView row, showing only its name as the button title.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.zalnotia.gr.driver.databinding.ItemProfileCustomButtonBinding
import ru.zalnotia.gr.driver.domain.entities.CustomButtonLink

class CustomButtonViewHolder(view: View): RecyclerView.ViewHolder(view) {

    /**
     * The view binding is created once per holder, so bind can be called many times as the row is
     * recycled.
     */
    private val binding = ItemProfileCustomButtonBinding.bind(view)
    private val res: Resources = itemView.context.resources

    fun bind(button: CustomButtonLink) {
        binding.buttonTitle.text = button.name
    }

}
