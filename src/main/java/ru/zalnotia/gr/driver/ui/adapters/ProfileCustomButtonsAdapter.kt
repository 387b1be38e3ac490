/*
 * Adapter for the profile's custom link buttons that diffs with CustomButtonLinkDiffUtilCallback
 * and reports taps to an optional listener.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.CustomButtonLink

class ProfileCustomButtonsAdapter(
    private val listener: Listener?,
): ListAdapter<CustomButtonLink, CustomButtonViewHolder>(CustomButtonLinkDiffUtilCallback()) {

    interface Listener {
        fun onButtonClick(button: CustomButtonLink)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomButtonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_custom_button, parent, false)
        return CustomButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomButtonViewHolder, position: Int) {
        val button = getItem(position)
        holder.bind(button)
        // The click listener is set again on every bind and captures the button bound now, so a
        // recycled row reports its current item. With a null listener, taps do nothing.
        holder.itemView.setOnClickListener {
            listener?.onButtonClick(button)
        }
    }
}
