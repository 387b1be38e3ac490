/*
 * Binds one OrderItem into a full-view row. It loads the item's image with Glide and fills in the
 * title, description and quantity. The image view is hidden when loading fails and shown again
 * when a drawable arrives, which matters for recycled rows. Taps on the image go to the adapter's
 * listener along with this item.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemOrderItemFullViewBinding
import ru.zalnotia.gr.driver.domain.entities.OrderItem
import ru.zalnotia.gr.driver.utils.makeInvisible
import ru.zalnotia.gr.driver.utils.makeVisible

class OrderItemFullViewViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val binding = ItemOrderItemFullViewBinding.bind(view)
    private val res = itemView.context.resources

    fun bind(orderItem: OrderItem, listener: OrderItemsFullViewAdapter.Listener?) {

        Glide.with(itemView.context)
            .load(orderItem.imageUrl)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide continue its normal failure handling after the view
                // is made invisible.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    binding.image.makeInvisible()
                    return false
                }
                // The view is made visible again so a row hidden by an earlier failure shows the
                // new image. Returning false lets Glide put the drawable into the target.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    binding.image.makeVisible()
                    return false
                }
            })
            .transform(CenterCrop(), RoundedCorners(res.getDimension(R.dimen.full_view_image_corner_radius).toInt()))
            .into(binding.image)

        binding.title.text = orderItem.title
        binding.description.text = orderItem.description
        // A null quantity shows an empty string instead of "null".
        binding.totalItemsCount.text = orderItem.quantity?.toString().orEmpty()

        binding.image.setOnClickListener {listener?.onImageClick(orderItem)}
    }

}
