/*
 * Robolectric tests of the order screen's action tiles: notes, customer name, photos, age checks,
 * signature, pickup selection and tip. Each test opens a stub-server order and taps a tile by its
 * title and side. It fills the dialog, sheet or Compose screen that opens, then waits for the stub
 * order's fields and the tile's done state. Several tests arm failNext on a path first, check that
 * the failure shows an error and leaves the action undone, then repeat the same steps to success.
 */
package ru.zalnotia.gr.driver.ui.order

import android.Manifest
import android.app.Activity
import android.provider.MediaStore
import android.widget.DatePicker
import android.widget.EditText
import androidx.core.view.children
import com.google.gson.JsonParser
import com.simplify.ink.InkView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.str
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.testing.shown
import ru.zalnotia.gr.driver.testing.later
import ru.zalnotia.gr.driver.ui.customview.slidetoact.SlideToActView
import ru.zalnotia.gr.driver.ui.dialogs.DatePickerWithButtonsDialog
import ru.zalnotia.gr.driver.ui.dialogs.InputTextBottomSheetDialogFragment
import ru.zalnotia.gr.driver.ui.order.fragment.signature.SignatureFragment

class OrderActionsTest : OrderTest() {

    private fun enterText(text: String) {
        // Works on whichever InputTextBottomSheetDialogFragment is shown: it sets the text,
        // presses OK and calls later() before the caller's next step.
        val sheet = activity.shown<InputTextBottomSheetDialogFragment>()!!.requireView()
        sheet.findViewById<EditText>(R.id.text).setText(text)
        sheet.findViewById<android.view.View>(R.id.ok).performClick()
        later()
    }

    @Test
    fun notesAndCustomerNameReachTheServerAndShowDone() {
        openOrder("ord-1004")
        tap(str(R.string.Add_Notes), pickup = false)
        enterText("Buzzer broken")
        await { order("ord-1004").obj("notes").str("driverNotes") == "Buzzer broken" }
        await { done(str(R.string.Add_Notes), pickup = false) }

        // a failed upload is told and leaves the action undone
        server.state.failNext("rest/driver/order")
        tap(str(R.string.customer_name), pickup = false)
        enterText("Chris N.")
        // The error snackbar shows and the tile stays not done; the same name typed again then
        // reaches signerName.
        await { snackbar() == str(R.string.error) }
        assertFalse(done(str(R.string.customer_name), pickup = false))
        tap(str(R.string.customer_name), pickup = false)
        enterText("Chris N.")
        await { order("ord-1004").json.str("signerName") == "Chris N." }
        await { done(str(R.string.customer_name), pickup = false) }
    }

    /** The screen's own progress bar (the action rows have one each too). */
    private fun loading() = (root as android.view.ViewGroup).children.first { it.id == R.id.progressBar }.isShown

    @Test
    fun picturesFromCameraAndLibraryWithTheFivePhotoWarning() {
        openOrder("ord-1004")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // a camera that saved no picture: the wait ends and nothing is sent
        tap(str(R.string.upload_pic), pickup = false)
        click(str(R.string.use_camera))
        // requested finds the started capture intent, which receiveResult answers with RESULT_OK
        // and no data, like a camera that saved nothing.
        val capture = requested { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
        assertTrue(loading())
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        await { !loading() }

        tap(str(R.string.upload_pic), pickup = false)
        click(str(R.string.use_camera))
        takePicture()
        await { done(str(R.string.uploaded_count, 1), pickup = false) }
        // single() also proves the empty capture sent nothing: only this one upload exists.
        server.state.edit { uploads.single().let { assertEquals("order-photo", it.fileType); assertEquals("ord-1004", it.orderId) } }

        // with 4 on the server this upload makes 5: the next one is warned about
        server.state.edit { order("ord-1004")!!.obj("photosCount").addProperty("atDropoff", 4) }
        tap(str(R.string.uploaded_count, 1), pickup = false)
        click(str(R.string.use_photo_library))
        pickFromLibrary()
        // The tile's count is the server's 4 plus this upload, hence uploaded_count 5.
        await { tile(str(R.string.uploaded_count, 5), pickup = false) != null }

        server.state.failNext("rest/driver/order/photo-image")
        tap(str(R.string.uploaded_count, 5), pickup = false)
        // At 5 photos the tile warns before offering the choices; yes goes on to the camera.
        assertTrue(shows(str(R.string.please_note_that_you_can_upload_a_maximum_of_5_photos)))
        click(str(R.string.yes))
        click(str(R.string.use_camera))
        takePicture()
        await { snackbar() == str(R.string.error_upload_pic) }
        // The failed sixth upload adds nothing, so the stub holds just the camera and library
        // photos.
        assertEquals(2, server.state.edit { uploads.size })
    }

    @Test
    fun dateOfBirthVerifiesAgeThenPhotoOfId() {
        openOrder("ord-1004") { order("ord-1004")!!.obj("flags").addProperty("controlledSubstances", true) }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        tap(str(R.string.verify_age), pickup = false)
        click(str(R.string.enter_dob))
        val picker = activity.shown<DatePickerWithButtonsDialog>()!!.requireView()
        // DatePicker months run from 0, so 6 is July and the saved details must contain
        // 1990-07-04.
        picker.findViewById<DatePicker>(R.id.datePicker).updateDate(1990, 6, 4)
        picker.findViewById<android.view.View>(R.id.ok).performClick()
        await { order("ord-1004").customerIdDetails?.toString()?.contains("1990-07-04") == true }
        await { done(str(R.string.verify_age), pickup = false) }

        tap(str(R.string.photo_of_id), pickup = false)
        takePicture()
        await { server.state.edit { uploads.any { it.kind == "id-image" && it.orderId == "ord-1004" } } }
        await { done(str(R.string.photo_of_id), pickup = false) }
    }

    @Test
    fun customerUnder21IsReturnedToTheStore() {
        openOrder("ord-1004") { order("ord-1004")!!.obj("flags").addProperty("controlledSubstances", true) }
        tap(str(R.string.verify_age), pickup = false)
        click(str(R.string.enter_dob))
        val picker = activity.shown<DatePickerWithButtonsDialog>()!!.requireView()
        val dob = LocalDate.now().minusYears(20)
        // monthValue runs 1 to 12 and DatePicker's month 0 to 11, hence the minus one; a birth
        // date exactly 20 years back is under 21.
        picker.findViewById<DatePicker>(R.id.datePicker).updateDate(dob.year, dob.monthValue - 1, dob.dayOfMonth)
        picker.findViewById<android.view.View>(R.id.ok).performClick()
        await { shows(str(R.string.customer_is_under_21_return_the_order_to_the_store)) }
        click(str(R.string.ok))
        await { root.findViewById<android.view.View>(R.id.returnOrderLabel).isShown }

        slide(R.id.completeDropoff)
        // Sliding drop-off on this order starts the return with reason RecipientUnverified, and
        // the pickup slider turns into complete return.
        await { order("ord-1004").apiStatus == "RETURN_IN_PROGRESS" }
        assertEquals("RecipientUnverified", order("ord-1004").returnReason)
        await { root.findViewById<SlideToActView>(R.id.completePickup).text == str(R.string.complete_return) }
    }

    @Test
    fun signatureIsRequiredDrawnAndSent() {
        openOrder("ord-1004") {
            // tipEntrySettings is nulled for demoeats and the pickup flags require a customer
            // signature, so the drop-off shows a signature tile.
            settingsOf("demoeats")!!.add("tipEntrySettings", null)
            order("ord-1004")!!.obj("pickup", "flags").addProperty("customerSignatureRequired", true)
        }
        tap(str(R.string.signature), pickup = false)
        val pad = activity.shown<SignatureFragment>()!!.requireView()
        // Submitting an empty pad brings up the signature error; after sign draws on the InkView,
        // submit sends one upload and sets signatureLoaded.
        pad.findViewById<android.view.View>(R.id.submit).performClick()
        await { shows(str(R.string.signature_error_dialog_title)) }
        click(str(R.string.ok))
        sign(pad.findViewById<InkView>(R.id.signature))
        pad.findViewById<android.view.View>(R.id.submit).performClick()
        await { order("ord-1004").obj("flags").get("signatureLoaded").asBoolean }
        server.state.edit { assertEquals("signature", uploads.single().kind) }
        await { done(str(R.string.signature), pickup = false) }
    }

    @Test
    fun pickupSelectionIsSentToTheServer() {
        openOrder("ord-1003") {
            // customSelectionForPickup gives the Compose choice its title and options; Pickup
            // shelf is chosen in both tries.
            order("ord-1003")!!.obj("pickup").add("customSelectionForPickup", JsonParser.parseString(
                """{"title": "Where did you pick up the order?", "options": ["Front counter", "Pickup shelf"]}"""))
        }
        // The next additional-details call gets a 400 with a JSON error body, so the first choice
        // must leave customSelection null.
        server.state.failNext("additional-details", code = 400, body = """{"code":"400","message":"Bad","details":"Try again later"}""")
        tap(str(R.string.addl_details), pickup = true)
        composeClick("Pickup shelf")
        composeClick(str(R.string.ok))
        await { snackbar() == str(R.string.error) }
        assertEquals(null, order("ord-1003").customSelection)

        tap(str(R.string.addl_details), pickup = true)
        composeClick("Pickup shelf")
        composeClick(str(R.string.ok))
        await { order("ord-1003").customSelection == "Pickup shelf" }
        await { done(str(R.string.addl_details), pickup = true) }
    }

    @Test
    fun addTipRefusesAnEmptyAmountAndSendsTheTip() {
        openOrder("ord-1004") {
            settingsOf("demoeats")!!.add("tipEntrySettings", null)
            order("ord-1004")!!.obj("payments").addProperty("paymentType", "order_paid_tips_paid")
        }
        tap(str(R.string.Add_Tip), pickup = false)
        // 0 is refused; 350 is then stored as 3.5, so the typed digits count in hundredths.
        composeType("0")
        composeClick(str(R.string.ok))
        assertTrue(composeShows(str(R.string.invalid_tip_amount)))
        composeType("350")
        composeClick(str(R.string.ok))
        await { order("ord-1004") { tipsAdded == listOf(3.5) } }
        await { done(str(R.string.Add_Tip), pickup = false) }
    }
}
