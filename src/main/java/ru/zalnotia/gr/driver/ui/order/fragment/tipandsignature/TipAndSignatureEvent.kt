/*
 * Events as a sealed interface whose only case is Close.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

sealed interface TipAndSignatureEvent {
    object Close : TipAndSignatureEvent
}
