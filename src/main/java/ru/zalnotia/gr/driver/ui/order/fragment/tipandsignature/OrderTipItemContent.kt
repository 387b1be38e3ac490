package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class OrderTipItemContent(
    private val items: List<TipAndSignatureState.Option>,
    private val onOptionCLick: (option: TipAndSignatureState.Option) -> Unit
) {
    // Renders the tip option at the given index of the lazy list.
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) = OptionItem(
        items[index],
        onOptionCLick
    )
}
