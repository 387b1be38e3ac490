/*
 * Each test opens the tip step from the signature tile on order ord-1004's drop-off card, picks a
 * tip, draws on the signature pad and confirms. It then polls the server's record of the order for
 * the tip and the signature flag. openTipAndSignature has to finish before the Compose helpers
 * run, because it waits for the tip options to be drawn.
 */
package ru.zalnotia.gr.driver.ui.order

import com.simplify.ink.InkView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.later
import ru.zalnotia.gr.driver.ui.order.fragment.OrderFragment

/** The order's tip-and-signature step (the company's tip entry is TIP_AND_SIGNATURE, percentages 15/18/20, 18 the default). */
class TipAndSignatureTest : OrderTest() {

    private fun openTipAndSignature() {
        openOrder("ord-1004")
        tap(str(R.string.signature), pickup = false)
        await { activity.destination() == R.id.tipAndSignatureFragment }
        later(500)
        snapshot(activity.window.decorView, "tip-and-signature.png")
        await { composeShows("No tip") }
    }

    private fun signAndConfirm() {
        // single() fails the test unless exactly one InkView is shown across all windows.
        sign(windows().flatMap { it.all() }.filterIsInstance<InkView>().single())
        composeClick(str(R.string.confirm))
        await { activity.currentFragment() is OrderFragment }
    }

    @Test
    fun chosenPercentageAndTheSignatureReachTheServer() {
        openTipAndSignature()
        // subtotal $ 21.00: 15 % is 3.15, 18 % is 3.78 (the default, the most tipped), 20 % is 4.20
        assertTrue(listOf("$ 21.00", "15%", "$ 3.15", "18%", "$ 3.78", "20%", "$ 4.20", "Custom", str(R.string.most_tipped)).all { composeShows(it) })
        composeClick("20%")
        signAndConfirm()
        // 20 % of $ 21.00 is 4.20, sent as a single tip entry, and the order's flags must also
        // mark the signature as loaded.
        await { order("ord-1004") { tipsAdded == listOf(4.2) } && order("ord-1004").obj("flags").get("signatureLoaded").asBoolean }
        server.state.edit { assertEquals("signature", uploads.single().kind) }
    }

    @Test
    fun customAmountRefusesZeroAndSendsTheAmount() {
        openTipAndSignature()
        composeClick("Custom")
        composeType("0")
        composeClick(str(R.string.ok))
        assertTrue(composeShows(str(R.string.invalid_tip_amount)))
        // Typed digits count as cents: 725 shows as $ 7.25 and reaches the server as 7.25.
        composeType("725")
        composeClick(str(R.string.ok))
        await { composeShows("$ 7.25") }
        signAndConfirm()
        await { order("ord-1004") { tipsAdded == listOf(7.25) } }
    }

    @Test
    fun noTipSendsZeroWithTheSignature() {
        openTipAndSignature()
        composeClick("No tip")
        signAndConfirm()
        await { order("ord-1004") { tipsAdded == listOf(0.0) } && order("ord-1004").obj("flags").get("signatureLoaded").asBoolean }
        // The order's payments record a tip of exactly zero, with no tolerance.
        assertEquals(0.0, order("ord-1004").obj("payments").get("tip").asDouble, 0.0)
    }
}
