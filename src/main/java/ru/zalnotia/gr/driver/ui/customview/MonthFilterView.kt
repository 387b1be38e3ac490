/*
 * Month picker that holds the selected month as its first day and steps it back or forward with
 * the arrow buttons. Each assignment to selectedDate updates the month and year label and hides
 * the right arrow when the next month would be after the current one. It also notifies the
 * listener. The assignment in init runs before any listener can be set, so the listener only hears
 * later changes.
 */
package ru.zalnotia.gr.driver.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.time.LocalDate
import ru.zalnotia.gr.driver.databinding.CustomViewMonthFilterBinding

class MonthFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CustomViewMonthFilterBinding =
        CustomViewMonthFilterBinding.inflate(LayoutInflater.from(context), this)

    var selectedDate: LocalDate = getCurrentMonthAndYear()
        set(value) {
            field = value
            // The enum name is lowercased and then capitalised, so MARCH shows as March. The label
            // stays in English whatever the device locale is.
            binding.monthAndYear.text = "${
                value.month.name.lowercase().replaceFirstChar { it.uppercase() }
            } ${value.year}"

            val nextMonth = value.plusMonths(1)
            binding.rightArrow.visibility =
                if (nextMonth.isAfter(getCurrentMonthAndYear())) INVISIBLE else VISIBLE
            listener?.invoke(value)
        }

    private var listener: ((LocalDate) -> Unit)? = null

    init {
        selectedDate = getCurrentMonthAndYear()
        binding.leftArrow.setOnClickListener {
            selectedDate = selectedDate.minusMonths(1)

        }

        binding.rightArrow.setOnClickListener {
            selectedDate = selectedDate.plusMonths(1)
        }
    }

    private fun getCurrentMonthAndYear(): LocalDate {
        return LocalDate.now().withDayOfMonth(1)
    }

    fun setOnDateChangeListener(listener: (LocalDate) -> Unit) {
        this.listener = listener
    }
}
