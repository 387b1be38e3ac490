/*
 * Robolectric tests of barcode and ID scanning, built on OrderTest's helpers. The order-screen
 * flows open a stub-server order and tap an action tile. They take the scanner activity the app
 * started and feed it decoded text through decode. Then they answer its dialog, hand the result
 * back with returnScan, and wait for the stub order or the tile to change. The contract test
 * builds BarcodeScanActivity straight from SimpleScanContract's intent and reads the result
 * through parseResult, so it needs no order.
 */
package ru.zalnotia.gr.driver.ui.order

import android.Manifest
import android.app.Activity
import com.google.zxing.BarcodeFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.later
import ru.zalnotia.gr.driver.ui.order.fragment.barcodescan.BarcodeScanActivity

/**
 * Scanning: the app starts the scanner screen for a result; the scanner runs with the camera denied (CameraX finds
 * no camera here), decodes a picture of the code through its ML Kit client and handles it as a camera frame's.
 */
class BarcodeScanTest : OrderTest() {

    /** An AAMVA driver licence of someone born [years] years ago. */
    private fun licence(years: Long): String {
        // Both dates are written as month, day and four-digit year with no separators, e.g.
        // 03152005.
        val f = DateTimeFormatter.ofPattern("MMddyyyy")
        // The first date is [years] years plus three days before today, so the birthday has just
        // passed: licence(19) is 19 and under 21, licence(30) is 30. The second date lies four
        // years ahead.
        return "ANSI 636000090002DL00410278ZV03190008DLDAQD1234567\nDCSDOE\nDACJANE\n" +
            "DBB${LocalDate.now().minusYears(years).minusDays(3).format(f)}\nDBA${LocalDate.now().plusYears(4).format(f)}"
    }

    @Test
    fun scannedBarcodeIsStoredWhenTheServerHasNone() {
        openOrder("ord-1003")
        tap(str(R.string.barcode), pickup = true)
        val scanner = startedScanner()
        // The first code is turned down with "no" so the scanner stays open; only the second,
        // accepted with "yes", may reach the server.
        scanner.decode("PKG-55012")
        assertTrue(shows(str(R.string.scanned_code_number, "PKG-55012")))
        click(str(R.string.no))
        scanner.decode("PKG-55013")
        click(str(R.string.yes))
        returnScan()
        // The stub order must hold the accepted PKG-55013 under atPickup, not the refused first
        // code.
        await { order("ord-1003").barcodes["atPickup"] == "PKG-55013" }
        await { done(str(R.string.barcode), pickup = true) }
    }

    @Test
    fun cantScanTakesAPhotoOfTheBarcode() {
        openOrder("ord-1003")
        tap(str(R.string.barcode), pickup = true)
        val scanner = startedScanner()
        // later() runs between the click and the lookup of the dialog's button.
        scanner.findViewById<android.view.View>(R.id.cantScan).performClick(); later()
        click(str(R.string.take_a_photo))
        // The camera permission is granted only now, after the scanner has already run without it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        returnScan()
        takePicture()
        // The photo stands in for the barcode: its kind and file type mark it as the pickup's
        // order photo.
        await { server.state.edit { uploads.any { it.kind == "order-photo" && it.fileType == "order-photo-at-pick-up" } } }
        await { done(str(R.string.barcode), pickup = true) }
    }

    /** The scanner's own rule when the caller knows the order's code: a match is confirmed, another code is refused. */
    @Test
    fun scannerChecksTheCodeAgainstTheOrdersCode() {
        // Every MediaPlayer reports a 100 ms length and no preparation delay, so any sound the
        // scanner prepares has media info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // The contract carries the order's code PKG-1, so decoded codes are compared with it
        // instead of being offered for confirmation.
        val contract = BarcodeScanActivity.SimpleScanContract("PKG-1")
        val scanner = Robolectric.buildActivity(BarcodeScanActivity::class.java, contract.createIntent(app, Unit)).setup().get()
        scanner.decode("PKG-2")
        assertTrue(shows(str(R.string.the_barcode_is_not_associated_with_this_order, "PKG-2")))
        click(str(R.string.try_again))
        scanner.decode("PKG-1")
        assertTrue(shows(str(R.string.the_barcode_matches_the_order, "PKG-1")))
        click(str(R.string.ok))
        assertTrue(scanner.isFinishing)
        // parseResult is given the finished activity's own result code and intent, as a launcher
        // would receive them.
        assertEquals(BarcodeScanActivity.SimpleScanResult(false, "PKG-1"),
            contract.parseResult(shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent))

        // A second activity from the same contract covers cancelling after a mismatch:
        // RESULT_CANCELED, which parseResult turns into null.
        val again = Robolectric.buildActivity(BarcodeScanActivity::class.java, contract.createIntent(app, Unit)).setup().get()
        again.decode("PKG-3")
        click(str(R.string.cancel))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).resultCode)
        assertNull(contract.parseResult(shadowOf(again).resultCode, shadowOf(again).resultIntent))
    }

    @Test
    fun scannedIdOfSomeoneUnder21NeedsAReturnAnAdultsIdVerifiesAge() {
        // The controlledSubstances flag is set before the order opens, so the drop-off offers the
        // verify-age action.
        openOrder("ord-1004") { order("ord-1004")!!.obj("flags").addProperty("controlledSubstances", true) }
        tap(str(R.string.verify_age), pickup = false)
        click(str(R.string.scan_customer_id))
        var scanner = startedScanner()
        // The licence text is decoded as PDF_417. At 19 the customer is under 21, so the return
        // label shows, yet the ID details are still saved.
        scanner.decode(licence(19), BarcodeFormat.PDF_417)
        click(str(R.string.yes))
        returnScan()
        await { root.findViewById<android.view.View>(R.id.returnOrderLabel).isShown }
        await { order("ord-1004").customerIdDetails != null }

        tap(str(R.string.verify_age), pickup = false)
        click(str(R.string.scan_customer_id))
        scanner = startedScanner()
        scanner.decode(licence(30), BarcodeFormat.PDF_417)
        click(str(R.string.yes))
        returnScan()
        // The adult's scan must leave a DRIVER_SCANNED_CUSTOMER_ID event, and the stored name is
        // the two name lines as first name then surname.
        await { order("ord-1004") { events.any { it.get("type").asString == "DRIVER_SCANNED_CUSTOMER_ID" } } }
        assertEquals("JANE DOE", order("ord-1004").customerIdDetails!!.get("customerName").asString)
        await { done(str(R.string.verify_age), pickup = false) }
        // The return label from the first scan is gone once the adult's ID verifies the age.
        assertTrue(!root.findViewById<android.view.View>(R.id.returnOrderLabel).isShown)
    }
}
