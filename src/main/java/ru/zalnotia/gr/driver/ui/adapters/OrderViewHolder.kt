/*
 * Binds one order card: labels, pickup and dropoff details, amounts, distance, date and a slide
 * control for claiming or accepting. Every bind rewrites each view and click listener from the
 * given order, so a recycled holder keeps nothing from the order it showed before. setupClaimOrder
 * runs first, the claim area is then shown or hidden by ClaimAndAcceptOrderIsPossibleUseCase, and
 * onChangeSlider is called last, after all views are set.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemNewOrdersBinding
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderReady
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.usecases.ClaimAndAcceptOrderIsPossibleUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetTextForUIUseCase
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.setVisibility

class OrderViewHolder(
    view: View,
    private val listener: NewOrdersAdapter.Listener?,
    private val onChangeSlider: () -> Unit = {}
) : RecyclerView.ViewHolder(view) {
    private val binding = ItemNewOrdersBinding.bind(view)
    private val context = itemView.context
    private val res = context.resources

    fun bind(order: Order, driverVisibilityIsOn: Boolean) {
        setupClaimOrder(order)

        binding.future.setVisibility(order.isFutureOrder)
        // isRecommended() and catering are nullable, and only an explicit true shows the label.
        binding.recommended.setVisibility(order.isRecommended() == true)
        binding.catering.setVisibility(order.catering == true)
        binding.notReadyLabel.setVisibility(order.orderReady == OrderReady.NOT_READY)
        binding.readyLabel.setVisibility(order.orderReady == OrderReady.READY)

        binding.pickupName.text = order.restaurant.name
        binding.pickupAddress.text = order.restaurant.address

        val customerName = order.customerName
        // Falls back to the generic customer string when the name is null, empty or whitespace.
        binding.dropoffName.text =
            if (customerName.isNullOrBlank()) res.getString(R.string.customer) else customerName
        binding.dropoffAddress.text = order.address

        binding.decline.setOnClickListener {
            listener?.decline(order)
        }

        // Hides the whole claim area, slider included, when the use case returns false for this
        // driver visibility and order.
        binding.claimOrderLayout.visibility =
            if (ClaimAndAcceptOrderIsPossibleUseCase(driverVisibilityIsOn, order)) View.VISIBLE else View.GONE

        binding.totalAmount.initComponents(order)
        binding.driverPay.initComponents(order)

        binding.distance.text = GetTextForUIUseCase.getDistanceText(order)
        binding.date.text = GetTextForUIUseCase.getDate(context, order.dateAsDate)
        binding.time.text = GetTextForUIUseCase.getTime(context, order.dateAsDate)

        binding.root.setOnClickListener {
            listener?.onItemClick(order)
        }

        binding.pickupAddress.setOnLongClickListener {
            // Returning true marks the long click as consumed.
            listener?.onPickupAddressLongClick(order)
            true
        }
        binding.dropoffAddress.setOnLongClickListener {
            listener?.onDropoffAddressLongClick(order)
            true
        }
        onChangeSlider()
    }

    private fun setupClaimOrder(order: Order) {
        // An ASSIGNED order can be accepted or declined, so the decline button and divider appear
        // and the slider reads accept. Any other status shows only the claim text.
        if (order.status == OrderStatus.ASSIGNED) {
            binding.decline.makeVisible()
            binding.devider.makeVisible()
            binding.claimOrder.text = res.getString(R.string.accept)
        } else {
            binding.decline.makeGone()
            binding.devider.makeGone()
            binding.claimOrder.text = res.getString(R.string.claim)
        }
        // The progress bar and slider are reset on every bind, so a recycled card does not keep a
        // finished slide from another order.
        binding.claimProgressBar.makeGone()
        binding.claimOrder.resetSlider()
        binding.claimOrder.setClaimType(order.status != OrderStatus.ASSIGNED)

        binding.claimOrder.setOnSlideCompleteListener {
            // The progress bar stays visible until the card is bound again; this holder never
            // hides it on its own.
            binding.claimProgressBar.makeVisible()
            listener?.claimOrder(order)
        }
    }
}
