/*
 * Holds the immutable tip screen state: the subtotal text, the selectable tip options, the
 * currency unit and the custom-amount dialog data.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

import ru.zalnotia.gr.driver.data.CurrencyUnit

data class TipAndSignatureState(
    val subtotal: String? = null,
    val optionList: List<Option> = emptyList(),
    val currencyUnit: String = CurrencyUnit.DEFAULT_UNIT.value,
    val customAmountDialogIsVisible: Boolean = false,
    val customAmount: Double? = null,
) {
    /**
     * As a data class, an option compares by all its fields, so flipping isSelected gives an
     * unequal option.
     */
    data class Option(
        val id: String,
        val title: String,
        val amountTitle: String?,
        val amount: Double?,
        val isSelected: Boolean,
        val isMostTipped: Boolean,
        val type: OptionType
    )

    enum class OptionType {
        NO_TIP, PERCENTAGE, CUSTOM
    }
}
