/*
 * Binds one order item row (check box, optional image, quantity, title and description) and routes
 * clicks to the adapter's Listener. The adapter decides once per list whether the image column is
 * shown and passes that flag into bind. Image and description clicks report the row's live adapter
 * position. Check box and title clicks report the item id.
 */
package ru.zalnotia.gr.driver.ui.adapters

import com.bumptech.glide.Glide
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemOrderItemBinding
import ru.zalnotia.gr.driver.domain.entities.OrderItem
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.setVisibility
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class OrderItemViewHolder(
    view: View,
    private val checkingIsEnabled: Boolean,
    private val listener: OrderItemsAdapter.Listener?,
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemOrderItemBinding.bind(view)
    private val res = itemView.context.resources

    fun bind(orderItem: OrderItem, needShowImage: Boolean, position: Int) {
        // The check box is shown only when checking is enabled for this holder, and its state is
        // rewritten from isChecked on every bind.
        binding.checkBox.setVisibility(checkingIsEnabled)
        binding.checkBox.isChecked = orderItem.isChecked
        if (needShowImage) {
            binding.itemImage.makeVisible()
            if (orderItem.imageUrl != null) {
                // Loaded pictures are clipped to the view outline. The placeholder is shown
                // unclipped, and Glide also falls back to it on a load error.
                binding.itemImage.clipToOutline = true
                Glide.with(itemView.context).load(orderItem.imageUrl).error(R.drawable.ic_order_item_no_image_white).into(binding.itemImage)
            } else {
                binding.itemImage.clipToOutline = false
                binding.itemImage.setImageResource(R.drawable.ic_order_item_no_image_white)
            }
            // Reports the holder's current adapter position at click time.
            binding.itemImage.setOnClickListener {
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) listener?.onItemClick(currentPosition)
            }
        } else {
            binding.itemImage.makeGone()
        }
        // The box and the title both report the item id, so the owner toggles the item by id;
        // these listeners are set only when checking is enabled.
        if (checkingIsEnabled) {
            binding.checkBox.setOnClickListener {
                listener?.checkedChange(orderItem.id)
            }
            binding.titleLayout.setOnClickListener {
                listener?.checkedChange(orderItem.id)
            }
        }
        binding.description.setOnClickListener {
            // The position is read at click time, not taken from bind, so a row that has moved
            // reports its current index; on NO_POSITION the click is dropped.
            val currentPosition = adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) listener?.onItemClick(currentPosition)
        }
        // A null quantity shows an empty count.
        binding.itemCount.text = orderItem.quantity?.toString().orEmpty()
        binding.itemTitle.text = orderItem.title
        binding.description.text = orderItem.description
        binding.description.setVisibility(orderItem.description.isNullOrEmpty().not())
    }
}
