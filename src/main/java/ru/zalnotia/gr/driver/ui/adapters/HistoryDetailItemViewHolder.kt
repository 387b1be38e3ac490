/*
 * Fills one history row from an Order and a currency prefix supplied by the adapter. isRevoked
 * chooses the status text, the cancelled icon and the background.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemHistoryDetailsBinding
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.GetTextForUIUseCase
import ru.zalnotia.gr.driver.utils.roundWithZeroes
import ru.zalnotia.gr.driver.utils.setVisibility

class HistoryDetailItemViewHolder(
    view: View,
    private val listener: HistoryDetailsAdapter.Listener?
) : RecyclerView.ViewHolder(view) {

    private val binding = ItemHistoryDetailsBinding.bind(view)
    private val context: Context = itemView.context
    private val res: Resources = context.resources

    fun bind(order: Order, currencyUnit: String) {
        binding.orderNumber.text = res.getString(R.string.history_details_order_number, order.number ?: "")

        // A missing pay or tip counts as zero, so driverPay 150.5 with a null tip gives 150.5. The
        // currency prefix is prepended with no separator.
        val summ = (order.driverPay ?: 0.0) + (order.tip ?: 0.0)
        binding.value.text = currencyUnit + roundWithZeroes(summ, 2).toString()

        binding.status.text = res.getString(if (order.isRevoked) R.string.canceled else R.string.completed)

        val finishDate = order.finishDate

        // A missing finish date sets empty text instead of leaving a recycled row's old date.
        binding.dateTime.text = if (finishDate != null) GetTextForUIUseCase.getDateAndTime(context, finishDate) else ""

        binding.cancelledImage.setVisibility(order.isRevoked)
        binding.root.setBackgroundResource(if (order.isRevoked) R.drawable.history_details_item_cancelled_background
                                           else R.drawable.history_details_item_completed_background)

        // The amount and its separator line are hidden only when both driverPay and tip are null,
        // so a zero total still shows.
        binding.verticalLine.setVisibility(order.driverPay != null || order.tip != null)
        binding.value.setVisibility(order.driverPay != null || order.tip != null)
    }
}
