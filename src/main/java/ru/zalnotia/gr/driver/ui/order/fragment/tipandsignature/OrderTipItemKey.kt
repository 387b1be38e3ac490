/*
 * Maps a lazy-list index to the key of the tip option at that index.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

class OrderTipItemKey(
    private val key: (item: Any) -> Any,
    private val items: List<TipAndSignatureState.Option>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
