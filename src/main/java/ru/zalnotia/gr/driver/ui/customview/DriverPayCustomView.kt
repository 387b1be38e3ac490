/*
 * Shows an order's driver pay and tip as amounts prefixed with the currency symbol, each in its
 * own row. initComponents is the single entry point. It hides the whole view when there is no
 * order or when neither amount is set, and it hides any row whose amount is not positive.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zalnotia.gr.driver.databinding.CustomviewDriverPayBinding
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.roundWithZeroes

class DriverPayCustomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attributeSet, defStyleAttr
) {

    val binding = CustomviewDriverPayBinding.inflate(LayoutInflater.from(context), this, true)

    fun initComponents(order: Order?) {
        val isDriverPayNullOrZero = order?.driverPay == null || order.driverPay == 0.0
        val isTipNullOrZero = order?.tip == null || order.tip == 0.0

        // Example: pay 0.0 with a null tip hides the whole view. A pay of -5 with no tip keeps the
        // view visible but hides both rows, because each row needs a value above zero.
        if (order == null || (isDriverPayNullOrZero && isTipNullOrZero)) {
            makeGone()
        } else {
            makeVisible()
            // A missing currency unit leaves an empty prefix, so the amount text then starts with
            // a space.
            val currencyUnitSymbol = order.currencyUnit?.value ?: ""
            binding.apply {
                val driverPay = order.driverPay
                if (driverPay != null && driverPay > 0) {
                    yourEarningsLayout.makeVisible()
                    yourEarningsValue.text = "$currencyUnitSymbol ${driverPay.roundWithZeroes()}"
                } else {
                    yourEarningsLayout.makeGone()
                }

                val tip = order.tip
                if (tip != null && tip > 0.0) {
                    tipLayout.makeVisible()
                    tipValue.text = "$currencyUnitSymbol ${tip.roundWithZeroes()}"
                } else {
                    tipLayout.makeGone()
                }
            }
        }
    }
}
