/*
 * Keeps a shared Compose flag in step with the ink view: drawing hides the sign-here text, and
 * clearing shows it again.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

import androidx.compose.runtime.MutableState
import com.simplify.ink.InkView

class SignatureInkListener internal constructor(private val signHereTextIsVisible: MutableState<Boolean>) :
    InkView.InkListener {
    override fun onInkClear() {
        signHereTextIsVisible.value = true
    }

    override fun onInkDraw() {
        signHereTextIsVisible.value = false
    }
}
