/*
 * Shows an order's amount and payment method, or hides itself when there is nothing to show.
 * initComponents is the entry point: it takes the first positive value of total or subtotal,
 * falling back to cash, and prefixes it with the currency unit. It then sets the title to the
 * order total label when an amount is shown, or to the payment type label otherwise.
 * getPaymentTypeText turns the payment type into a label.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.CustomviewTotalAmountBinding
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.PaymentType
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.roundWithZeroes
import ru.zalnotia.gr.driver.utils.setVisibility

class TotalAmountCustomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the layout's children belong to this view from
     * construction.
     */
    val binding =
        CustomviewTotalAmountBinding.inflate(LayoutInflater.from(context), this, true)


    fun initComponents(order: Order?){
        // An order that has neither paymentType nor cash hides the view, even if it has a total or
        // subtotal.
        if (order != null && (order.paymentType != null || order.cash != null)){
            makeVisible()
            val currencyUnit : String = order.currencyUnit?.value ?: ""
            // For example, total 0 and subtotal 150 give 150, while total null, subtotal 0 and
            // cash 0 give 0, which isVisible then treats as no amount.
            val value = when {
                order.total != null && order.total > 0 -> order.total
                order.subtotal != null && order.subtotal > 0 -> order.subtotal
                order.cash != null -> order.cash
                else -> null
            }
            val isVisible = value != null && value > 0

            value?.let{ binding.value .text =  "$currencyUnit ${it.roundWithZeroes()}"  }

            binding.value.setVisibility(isVisible)
            binding.title.text = resources.getString(if(isVisible) R.string.order_total else R.string.payment_type)
            binding.paymentType.text = getPaymentTypeText(order)
        } else  makeGone()
    }

    private fun getPaymentTypeText(order: Order): String {
        return context.resources.let { res: Resources ->
            when(order.paymentType){
                PaymentType.CASH -> res.getString(R.string.payment_cash)
                // These four types share the prepaid label, and a null or any other type falls
                // through to the unknown label.
                PaymentType.ORDER_PAID_TIPS_CASH, PaymentType.ORDER_PAID_TIPS_PAID,
                    PaymentType.ORDER_PAID_TIPS_CC_CLIP, PaymentType.EXTRA -> res.getString(R.string.payment_prepaid)
                PaymentType.PHOTO -> res.getString(R.string.payment_unknown)
                else -> res.getString(R.string.payment_unknown)
            }
        }
    }
}
