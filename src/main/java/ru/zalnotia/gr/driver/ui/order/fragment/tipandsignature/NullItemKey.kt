package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

// Default item mapping of the tip option list: every item maps to null.
object NullItemKey : (Any?) -> Any? {
    /**
     * The return type narrows to Nothing?, so the result is always null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
