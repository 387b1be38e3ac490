/*
 * Turns a tapped order Action into the matching driver interaction: navigation, a dialog, a camera
 * or library photo, or a scanner activity. actionClick dispatches on the Action subtype, and each
 * branch either opens a dialog whose callback forwards the entered value to
 * viewModel.driverActions or launches a coroutine on the given scope. The photo helpers raise
 * viewModel.mainState.getPhotoFromCameraInProgress while the camera is in use and lower it in a
 * finally block. The barcode flow can chain into getPhotoFromCamera when the scanner reports that
 * a photo is needed, so the scanner result decides the upload path.
 */
package ru.zalnotia.gr.driver.ui.order.fragment

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import dev.renvetro.suspendactivityresult.ActivityResultManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.DatePickerWithButtonsDialog
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InputTextBottomSheetDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog.AddTipsDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.customSelection.CustomSelectionBottomSheetDialogFragment
import ru.zalnotia.gr.driver.ui.order.fragment.barcodescan.BarcodeScanActivity
import ru.zalnotia.gr.driver.ui.order.fragment.signature.SignatureFragment
import ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel
import ru.zalnotia.gr.driver.utils.GetPhotoHelper

/**
 * Holds one order and the fragment's collaborators; it shows every dialog through fragmentManager
 * and starts every suspending request on scope, so the caller owns the lifetime of that scope.
 */
class OrderFragmentDriverActions(private val order: Order,
                                 private val context: Context,
                                 internal val viewModel: OrderViewModel,
                                 private val navController: NavController,
                                 internal val fragmentManager: FragmentManager,
                                 private val scope: CoroutineScope) {

    private val resources = context.resources

    /**
     * Checks the Action subtype against a chain of is-tests, and the first match wins; a subtype
     * not named here is silently ignored.
     */
    fun actionClick(action: Action) {
        if (action is Action.OrderDetailsAction) {
            try {
                // The second argument is true only when the live order reports pickup as not
                // complete; if viewModel.order has no value yet, the elvis yields true and the
                // argument becomes false.
                navController.navigate(
                    OrderFragmentDirections.actionOrderFragmentToOrderDetailsFragment(
                        order.id,
                        !(viewModel.order.value?.pickupIsComplete ?: true)
                    )
                )
            } catch (e: Exception) {
                // Navigation failures, such as navigating from a destination without this action,
                // are only printed, so the tap does nothing visible.
                e.printStackTrace()
            }
        } else if (action is Action.AddNotesAction) {
            // Null current notes open the editor empty; the text confirmed with OK is passed
            // unchanged to uploadDriverNotes.
            InputTextBottomSheetDialogFragment()
                .setHint(resources.getString(R.string.Add_Notes))
                .setText(action.currentNotes ?: "")
                .setOnOkClick {
                    viewModel.driverActions.uploadDriverNotes(it)
                }.show(fragmentManager, null)
        } else if (action is Action.CustomerName) {
            // Same editor as for notes, but the confirmed text goes to uploadCustomerName.
            InputTextBottomSheetDialogFragment()
                .setHint(resources.getString(R.string.add_customer_name))
                .setText(action.currentCustomerName ?: "")
                .setOnOkClick {
                    viewModel.driverActions.uploadCustomerName(it)
                }.show(fragmentManager, null)
        } else if (action is Action.UploadPictureAction) {
            // The source chooser is built before the limit check so that both branches below can
            // show the same instance.
            val bottomDialogFragment = BottomDialogFragment()
                .setTitle(resources.getString(R.string.upload_picture))
                .addAction(resources.getString(R.string.use_camera)) {
                    getPhotoFromCamera(isAtPickup = action.isAtPickup)
                }
                .addAction(resources.getString(R.string.use_photo_library)) {
                    getPhotoFromLibrary(action.isAtPickup)
                }

            // With 5 or more photos already loaded, a confirmation comes first, and the chooser
            // appears only if the driver taps yes. For example, a count of 5 shows the warning,
            // while a count of 4 opens the chooser directly.
            if (action.alreadyLoadedCount >= 5) {
                ConfirmDialogFragment()
                    .setTitle(resources.getString(R.string.limit_exceeded))
                    .setText(resources.getString(R.string.please_note_that_you_can_upload_a_maximum_of_5_photos))
                    .setOnYesClickAction {
                        bottomDialogFragment.show(fragmentManager, null)
                    }.show(fragmentManager, null)
            }
            else {
                bottomDialogFragment.show(fragmentManager, null)
            }
        } else if (action is Action.VerifyAgeAction) {
            // Offers two age checks: scanning an ID, which reads the birth date from the document,
            // or entering the birth date by hand.
            BottomDialogFragment()
                .setTitle(resources.getString(R.string.verify_age))
                .addAction(resources.getString(R.string.scan_customer_id)) { scanCustomerID() }
                .addAction(resources.getString(R.string.enter_dob)) { enterDOB() }
                .show(fragmentManager, null)
        } else if (action is Action.PhotoIDAction) {
            getPhotoID()
        } else if (action is Action.BarcodeAction)
            scanBarcode(action.isAtPickup,order.barcode)
        else if (action is Action.SignatureAction)
            getSignature()

        else if (action is Action.CustomSelectionForPickupAction)
            showCustomSelectionForPickup(action)
        else if (action is Action.AddTipAction) {
            // The tip dialog opens only when the order has no tip or a tip of exactly 0.0; any
            // other tip makes the tap do nothing.
            if (order.tip == null || order.tip == 0.0)
                AddTipsDialogFragment().setOnOkClickAction {
                    viewModel.driverActions.addTips(it)
                }.show(fragmentManager, null)
        }
        else if (action is Action.TipAndSignatureAction) {
            // A completed tip-and-signature step is not reopened.
            if (!action.isDone)
                navController.navigate(MainGraphDirections.actionGlobalTipAndSignatureFragment(order.id))
        }
    }

    /**
     * Preselects the value already stored in the order's local info, if any, and sends the chosen
     * value to the view model.
     */
    private fun showCustomSelectionForPickup(action: Action.CustomSelectionForPickupAction) {
        CustomSelectionBottomSheetDialogFragment()
            .init(action.info.title,
                action.info.options,
                currentSelection = order.localInfo?.customSelectionForPickup
            )
            .setOnOkClick { viewModel.sendCustomSelectionForPickup(it) }.show(fragmentManager, null)
    }

    private fun getPhotoID() {
        // The in-progress flag is set before the camera request and cleared in finally, so it
        // drops back to false on success, on an error result, on a thrown exception, or when the
        // coroutine is cancelled.
        scope.launch {
            viewModel.mainState.getPhotoFromCameraInProgress.value = true
            try {
                val getPhotoHelper = GetPhotoHelper(context)
                val getPhotoResult = getPhotoHelper.getPhotoFromCamera(GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)
                if (getPhotoResult is GetPhotoHelper.GetPhotoFromCameraResult.Success) {
                    viewModel.driverActions.uploadIdPhoto(getPhotoResult.bitmap, getPhotoResult.fileLink)
                }
                else if(getPhotoResult is GetPhotoHelper.GetPhotoFromCameraResult.Error) {
                    // An Error result is only reported to Crashlytics; the driver sees no dialog.
                    Crashlytics.recordException(Exception("OrderFragment.getPhotoID: Can`t get photo with GetPhotoHelper(requireContext()).getPhotoFromCamera. Bitmap is null"))
                }
                else if (getPhotoResult is GetPhotoHelper.GetPhotoFromCameraResult.PermissionDenied)
                    ErrorDialogFragment()
                        .setTitle(resources.getString(R.string.error))
                        .setText(resources.getString(R.string.to_take_a_photo_allow_the_app_to_access_the_camera))
                        .show(fragmentManager, null)
            } finally {
                viewModel.mainState.getPhotoFromCameraInProgress.value = false
            }
        }
    }

    private fun getPhotoFromLibrary(isAtPickup: Boolean) {
        scope.launch {
            val getPhotoHelper = GetPhotoHelper(context)
            // A null bitmap is reported to Crashlytics. A library photo is uploaded with a null
            // file link, unlike camera photos, which pass the link from the helper.
            getPhotoHelper.getPhotoFromLibrary(GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)?.let { bitmap ->
                viewModel.driverActions.uploadOrderPhoto(bitmap, isAtPickup, null)
            } ?: run {
                Crashlytics.recordException(Exception("OrderFragment.getPhotoFromLibrary: Can`t get photo with GetPhotoHelper(requireContext()).getPhotoFromLibrary. Bitmap is null"))
            }
        }
    }

    /**
     * Called with forBarcode true from scanBarcode, and then the Success result goes to
     * uploadDamageBarcodePhoto instead of the order photo upload. The isAtPickup flag is passed
     * through in both cases.
     */
    internal fun getPhotoFromCamera(forBarcode: Boolean = false, isAtPickup: Boolean) {
        scope.launch {
            viewModel.mainState.getPhotoFromCameraInProgress.value = true
            try {
                val getPhotoHelper = GetPhotoHelper(context)
                when(val getPhotoResult = getPhotoHelper.getPhotoFromCamera(GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)) {
                    is GetPhotoHelper.GetPhotoFromCameraResult.Success -> {
                        if (!forBarcode)
                            viewModel.driverActions.uploadOrderPhoto(getPhotoResult.bitmap, isAtPickup, getPhotoResult.fileLink)
                        else
                            viewModel.driverActions.uploadDamageBarcodePhoto(getPhotoResult.bitmap, getPhotoResult.fileLink, isAtPickup)
                    }
                    is GetPhotoHelper.GetPhotoFromCameraResult.Error -> {
                        Crashlytics.recordException(Exception("OrderFragment.getPhotoFromCamera: Can`t get photo with GetPhotoHelper(requireContext()).getPhotoFromCamera. Bitmap is null"))
                    }
                    is GetPhotoHelper.GetPhotoFromCameraResult.PermissionDenied -> {
                        ErrorDialogFragment()
                            .setTitle(resources.getString(R.string.error))
                            .setText(resources.getString(R.string.to_take_a_photo_allow_the_app_to_access_the_camera))
                            .show(fragmentManager, null)
                    }
                }
            } finally {
                viewModel.mainState.getPhotoFromCameraInProgress.value = false
            }
        }
    }

    private fun getSignature() {
        // The signature screen is shown as a dialog fragment, and nothing from it is handled here.
        SignatureFragment().show(fragmentManager, null)
    }

    private fun scanBarcode(isAtPickup: Boolean, barcode: String?) {
        scope.launch {

            // Suspends until the scan activity returns, giving it the order's expected barcode; a
            // null result, as when the scanner returns nothing, ends the flow without any action.
            val result = ActivityResultManager
                .getInstance()
                .requestResult(
                    BarcodeScanActivity.SimpleScanContract(barcode),
                    Unit
                )

            if (result != null) {
                // When the scanner asks for a photo, the camera flow runs in damage-barcode mode.
                // Otherwise a scanned barcode is uploaded, and a null barcode is dropped.
                if (!result.needGetAPhoto) {
                    if (result.barcode != null)
                        viewModel.driverActions.uploadBarcode(result.barcode, isAtPickup)
                }
                else {
                    getPhotoFromCamera(true, isAtPickup)
                }
            }

        }
    }

    private fun enterDOB() {
        // setDob returns whether the selected date passes the age check. When it returns false, a
        // warning tells the driver to return the order, and the date has still been handed to the
        // view model.
        DatePickerWithButtonsDialog()
            .setOnOkClickAction { selectedDate ->
                if (!viewModel.driverActions.setDob(selectedDate))
                    ErrorDialogFragment()
                        .setTitle(resources.getString(R.string.warning))
                        .setText(resources.getString(R.string.customer_is_under_21_return_the_order_to_the_store))
                        .show(fragmentManager, null)
            }.show(fragmentManager, null)

    }

    private fun scanCustomerID() {

        scope.launch {

            // Suspends until the ID scanner returns. The full name is built as first name, a
            // space, then last name, so missing parts still leave the space.
            val result = ActivityResultManager
                .getInstance()
                .requestResult(
                    BarcodeScanActivity.IdScanContract(),
                    Unit
                )


            if (result != null) {
                // Both branches pass the same birth date, name and expiration date; only the pass
                // or fail flag from the scanner chooses which driverActions call records them.
                if (result.ageCheckIsPassed)
                    viewModel.driverActions.setIDIsScannedOk(result.dob, "${result.firstname} ${result.lastname}", result.expirationDate)
                else
                    viewModel.driverActions.setIDScanAgeCheckFailure(result.dob, "${result.firstname} ${result.lastname}", result.expirationDate)

            }

        }

    }

}
