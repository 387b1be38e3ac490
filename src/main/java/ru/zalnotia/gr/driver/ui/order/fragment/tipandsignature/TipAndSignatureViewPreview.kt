/*
 * Renders TipAndSignatureView with fixed sample data: a "$ 35.00" subtotal and five tip options,
 * namely NO_TIP, three PERCENTAGE entries and CUSTOM. The 20% option is the selected one and 25%
 * is flagged as most tipped. All three percentage options carry the same 6.30 amount. NO_TIP and
 * CUSTOM have no amount, amountTitle is null everywhere, and every id is empty.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

import androidx.compose.runtime.Composable
import ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature.TipAndSignatureState.Option
import ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature.TipAndSignatureState.OptionType

@Composable
fun TipAndSignatureViewPreview() {
    // The five trailing empty lambdas fill the remaining parameters by position, so any
    // interaction in this rendering does nothing.
    TipAndSignatureView(
        state = TipAndSignatureState(
            subtotal = "$ 35.00",
            optionList = listOf(
                Option(
                    id = "",
                    title = "No Tip",
                    amount = null,
                    amountTitle = null,
                    isSelected = false,
                    isMostTipped = false,
                    type = OptionType.NO_TIP
                ),
                Option(
                    id = "",
                    title = "18%",
                    amount = 6.30,
                    amountTitle = null,
                    isSelected = false,
                    isMostTipped = false,
                    type = OptionType.PERCENTAGE
                ),
                Option(
                    id = "",
                    title = "20%",
                    amount = 6.30,
                    amountTitle = null,
                    isSelected = true,
                    isMostTipped = false,
                    type = OptionType.PERCENTAGE
                ),
                Option(
                    id = "",
                    title = "25%",
                    amount = 6.30,
                    amountTitle = null,
                    isSelected = false,
                    isMostTipped = true,
                    type = OptionType.PERCENTAGE
                ),
                Option(
                    id = "",
                    title = "Custom",
                    amount = null,
                    amountTitle = null,
                    isSelected = false,
                    isMostTipped = false,
                    type = OptionType.CUSTOM
                ),
            ),
        ),
        {},
        {},
        {},
        {},
        {}
    )
}
