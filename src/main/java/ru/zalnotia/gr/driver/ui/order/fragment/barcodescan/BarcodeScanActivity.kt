/*
 * Runs a full-screen camera scanner that feeds CameraX frames to ML Kit and returns either a
 * confirmed barcode value or parsed driver-licence data to the caller. Callers launch it through
 * SimpleScanContract or IdScanContract, which put a Mode into the intent, and for simple scans
 * also an expected barcode. onCreate checks camera permission, then bindCameraUseCases reads the
 * mode and binds a preview plus an analyzer that passes each frame through processImageProxy to
 * processSimpleScanResult or processIDScanResult. Those handlers share the isScanned flag, so
 * frames are ignored while a result dialog waits; its buttons either clear the flag to resume
 * scanning or set a result and finish.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.barcodescan

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import dagger.hilt.android.AndroidEntryPoint

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.concurrent.Executors

import javax.inject.Inject

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.ActivityMlkitScanBinding
import ru.zalnotia.gr.driver.domain.usecases.DateTimeRulesUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetCustomerAgeIsOkToTakeLiquorUseCase
import ru.zalnotia.gr.driver.ui.dialogs.CantScanDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.WrongBarcodeDialogFragment
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible

@AndroidEntryPoint
class BarcodeScanActivity : Hilt_BarcodeScanActivity() {
    companion object {
        /**
         * The contracts write these extra keys and the activity reads them, so renaming one side
         * alone breaks the hand-off.
         */
        private const val MODE_KEY = "modeKey"
        private const val BARCODE_FROM_SERVER_KEY = "barcodeKey"
        /**
         * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1

        /**
         * Keys for the result extras that the contracts' parseResult read back after finish.
         */
        private const val ID_SCANNED_RESULT = "idScannedResult"
        private const val ACCEPTED_BARCODE = "AcceptedBarcode"

        /**
         * Both patterns expect an 8-digit month-day-year string, e.g. "08151990" parses to
         * 1990-08-15; any other shape makes LocalDate.parse throw DateTimeParseException, which
         * processIDScanResult catches.
         */
        private const val EXPIRATION_DATE_FORMAT = "MMddyyyy"
        private const val CLIENT_BIRTHDAY_DATE_FORMAT = "MMddyyyy"

        val TAG: String = BarcodeScanActivity::class.java.simpleName
    }

    lateinit var binding: ActivityMlkitScanBinding

    /**
     * Assigned inside the camera-provider callback in bindCameraUseCases; frames reach
     * processImageProxy only after the analyzer is set later in that same callback, so it is set
     * by then.
     */
    private lateinit var mode: Mode
    /**
     * ML Kit task listeners added without an executor run on the main thread, so this flag is read
     * and written there, alongside the dialog button callbacks.
     */
    private var isScanned = false
    /**
     * Expected barcode for the order; null selects the confirm-what-was-scanned flow, non-null
     * selects the match-against-order flow.
     */
    private var barcodeFromServer: String? = null

    @Inject
    lateinit var getCustomerAgeIsOkToTakeLiquorUseCase: GetCustomerAgeIsOkToTakeLiquorUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMlkitScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Finishing without setResult leaves RESULT_CANCELED, which both contracts turn into a
        // null result.
        binding.back.setOnClickListener { finish() }

        // Without permission, camera binding waits until onRequestPermissionsResult reports a
        // grant.
        if (hasCameraPermission()) {
            bindCameraUseCases()
        } else {
            requestPermission()
        }

        setTapToFocus()

        // bindCameraUseCases posts its work to the main executor, so this runs before any frame
        // can reach processSimpleScanResult.
        barcodeFromServer = intent.getStringExtra(BARCODE_FROM_SERVER_KEY)

        // "Take a photo" sets RESULT_OK with no extras; SimpleScanContract maps that to
        // SimpleScanResult(true, null), and IdScanContract maps it to null because the intent is
        // null.
        binding.cantScan.setOnClickListener {
            CantScanDialogFragment()
                .setOnTakeAPhotoClickAction {
                    setResult(RESULT_OK)
                    finish()
                }
                .show(supportFragmentManager, null)
        }
    }

    /**
     * Installs a touch listener that focuses the back camera on the tapped point; it needs the
     * view's measured size, so installation is delayed until layout if necessary.
     */
    private fun setTapToFocus() {
        val touchListener = object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Returning true on ACTION_DOWN keeps the rest of the gesture, including
                // ACTION_UP, coming to this listener; every other action returns false.
                val isClicked = when(event.action) {
                    MotionEvent.ACTION_DOWN -> true
                    MotionEvent.ACTION_UP -> {
                        // Turns view pixel coordinates into a normalised metering point; on a
                        // 1080x1920 view a tap at (540, 960) becomes the centre point (0.5, 0.5).
                        val factory: MeteringPointFactory = SurfaceOrientedMeteringPointFactory(
                            binding.cameraView.width.toFloat(),
                            binding.cameraView.height.toFloat()
                        )
                        val point = factory.createPoint(event.x, event.y)
                        try {
                            // get() waits on the provider future; binding the back camera here
                            // yields its Camera object, whose CameraControl receives the focus
                            // request.
                            val processCamera = ProcessCameraProvider
                                .getInstance(this@BarcodeScanActivity).get()
                            val camera = processCamera.bindToLifecycle(
                                this@BarcodeScanActivity,
                                CameraSelector.DEFAULT_BACK_CAMERA
                            )
                            val control = camera.cameraControl
                            val action = FocusMeteringAction.Builder(
                                point,
                                FocusMeteringAction.FLAG_AF
                            ).apply {
                                // Keeps the focus locked on the tapped point instead of letting it
                                // return to continuous auto-focus after the default timeout.
                                disableAutoCancel()
                            }.build()
                            control.startFocusAndMetering(action)
                        } catch (e: CameraInfoUnavailableException) {
                            Log.d("ERROR", "cannot access camera", e)
                        }
                        true
                    }
                    else -> false
                }

                return isClicked
            }
        }

        with(binding.cameraView) {
            if (measuredWidth > 0 && measuredHeight > 0) {
                binding.cameraView.setOnTouchListener(touchListener)
            } else {
                // The touch listener needs the view size, so wait until the view is measured
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (measuredWidth > 0 && measuredHeight > 0) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            binding.cameraView.setOnTouchListener(touchListener)
                        }
                    }
                })
            }
        }
    }

    private fun hasCameraPermission() =
        ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // grantResults can be empty when the request is interrupted, so its size is checked before
        // index 0 is read; on denial only a toast is shown and the screen stays without a preview.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            bindCameraUseCases()
        } else {
            Toast.makeText(this, "Camera permission required", Toast.LENGTH_LONG).show()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Waits for the process camera provider, then on the main thread sets up the help text for the
     * mode, the preview, an ML Kit scanner configured for the mode, and an image analyzer feeding
     * that scanner.
     */
    private fun bindCameraUseCases() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.cameraView.surfaceProvider)

            // The mode becomes known only here, once the provider future has completed; the help
            // texts switch with it.
            mode = intent.getSerializableExtra(MODE_KEY) as Mode
            when (mode) {
                Mode.SIMPLE_SCAN -> {
                    binding.barcodeScanHelpText.makeVisible()
                    binding.idScanHelpText.makeGone()
                }
                Mode.ID_SCAN -> {
                    binding.idScanHelpText.makeVisible()
                    binding.barcodeScanHelpText.makeGone()
                }
            }

            try {
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                // Preview and analysis are bound in two calls with the same lifecycle and
                // selector; the Camera returned here is captured by the zoom callback.
                val camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview)

                // ML Kit calls this with a suggested zoom ratio for the detected barcode; the
                // ratio is applied only while the autozoom switch is checked, yet true is returned
                // in both cases.
                val zoomCallback = ZoomSuggestionOptions.ZoomCallback { zoomRatio ->
                    if (binding.autozoom.isChecked) {
                        camera.cameraControl.setZoomRatio(zoomRatio)
                    }
                    return@ZoomCallback true
                }

                // SIMPLE_SCAN accepts every barcode format, while ID_SCAN accepts only PDF417, so
                // other codes in view are never reported in ID mode.
                val options: BarcodeScannerOptions = when(mode) {
                    Mode.SIMPLE_SCAN -> {
                        BarcodeScannerOptions.Builder()
                            .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
                            .setZoomSuggestionOptions(ZoomSuggestionOptions.Builder(zoomCallback).build())
                            .build()
                    }
                    Mode.ID_SCAN -> {
                        BarcodeScannerOptions.Builder()
                            .setBarcodeFormats(Barcode.FORMAT_PDF417)
                            .setZoomSuggestionOptions(ZoomSuggestionOptions.Builder(zoomCallback).build())
                            .build()
                    }
                }

                val barcodeScanner: BarcodeScanner = BarcodeScanning.getClient(options)

                // KEEP_ONLY_LATEST drops frames that arrive while one is still being analysed, so
                // work never queues up behind a slow ML Kit call.
                val imageAnalysisBuilder: ImageAnalysis.Builder = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)

                // ID scans ask for a 1920x1080 target resolution; simple scans keep the CameraX
                // default.
                if (mode == Mode.ID_SCAN) {
                    imageAnalysisBuilder.setTargetResolution(Size(1920, 1080))
                }

                val imageAnalysis: ImageAnalysis = imageAnalysisBuilder.build()

                // With one thread, analyzer calls run one at a time and off the main thread.
                val executor = Executors.newSingleThreadExecutor()
                imageAnalysis.setAnalyzer(executor) { imageProxy ->
                    processImageProxy(barcodeScanner, imageProxy)
                }

                cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis)
            } catch (illegalStateException: IllegalStateException) {
                Crashlytics.recordException(illegalStateException)
                Log.e(TAG, illegalStateException.message ?: "")
            } catch (illegalArgumentException: IllegalArgumentException) {
                Crashlytics.recordException(illegalArgumentException)
                Log.e(TAG, illegalArgumentException.message ?: "")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Wraps the frame with its rotation so ML Kit sees it upright, hands only the first detected
     * barcode to the handler for the current mode, and closes the frame in the complete listener
     * after success or failure, which lets the analyzer deliver the next frame.
     */
    @OptIn(ExperimentalGetImage::class)
    private fun processImageProxy(
        barcodeScanner: BarcodeScanner,
        imageProxy: ImageProxy
    ) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            barcodeScanner.process(image)
                ?.addOnSuccessListener {

                    // When several barcodes are in the frame only index 0 is handled; an empty
                    // list gives null, and nothing happens.
                    val result: Barcode? = it.getOrNull(0)

                    result?.let { barcode ->
                        when(mode) {
                            Mode.SIMPLE_SCAN -> processSimpleScanResult(barcode)
                            Mode.ID_SCAN -> processIDScanResult(barcode)
                        }
                    }

                }
                ?.addOnFailureListener { e ->
                    Log.e(TAG, e.message ?: "")
                }
                ?.addOnCompleteListener {
                    // Closing the proxy releases the frame back to CameraX; until then no newer
                    // frame is analysed.
                    imageProxy.image?.close()
                    imageProxy.close()
                }
        }
    }

    /**
     * With no expected barcode, asks the user to confirm the scanned value; otherwise compares it
     * with barcodeFromServer and shows a success or wrong-barcode dialog. Accepted values are
     * returned under ACCEPTED_BARCODE.
     */
    private fun processSimpleScanResult(barcode: Barcode) {

        // The flag is set before any dialog appears, so frames decoded meanwhile are ignored until
        // a button clears it or the activity finishes.
        if (!isScanned) {
            isScanned = true

            if (barcodeFromServer == null) {
                MediaPlayer.create(this, R.raw.scan_ok_sound).start()

                // "No" clears the flag to resume scanning; "Yes" returns displayValue as the
                // accepted barcode.
                ConfirmDialogFragment()
                    .setTitle(resources.getString(R.string.scanned))
                    .setText(
                        resources.getString(
                            R.string.scanned_code_number,
                            barcode.displayValue
                        )
                    )
                    .setOnNoClickAction {
                        isScanned = false
                    }
                    .setOnYesClickAction {
                        val intent = Intent().apply {
                            putExtra(ACCEPTED_BARCODE, barcode.displayValue)
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    .setOnNoClickAction {
                        isScanned = false
                    }
                    .show(supportFragmentManager, null)
            } else {
                // Plain string equality, so a value that differs only in case or whitespace counts
                // as a wrong barcode.
                if (barcode.displayValue == barcodeFromServer) {
                    MediaPlayer.create(this, R.raw.scan_ok_sound).start()
                    InfoDialogFragment()
                        .setTitle(resources.getString(R.string.success))
                        .setText(
                            resources.getString(
                                R.string.the_barcode_matches_the_order,
                                barcode.displayValue
                            )
                        )
                        .setOnOkAction {
                            val intent = Intent().apply {
                                putExtra(ACCEPTED_BARCODE, barcode.displayValue)
                            }
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                        .show(supportFragmentManager, null)
                } else {
                    MediaPlayer.create(this, R.raw.scan_error_sound).start()
                    WrongBarcodeDialogFragment()
                        .setText(
                            resources.getString(
                                R.string.the_barcode_is_not_associated_with_this_order,
                                barcode.displayValue
                            )
                        )
                        .setOnCancelClickAction {
                            // RESULT_CANCELED makes SimpleScanContract.parseResult return null.
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                        .setOnTryAgainClickAction {
                            // Clearing the flag lets the next decoded frame be examined.
                            isScanned = false
                        }
                        .show(supportFragmentManager, null)
                }
            }

        }
    }

    /**
     * Only barcodes that ML Kit parses as a driver licence are handled; anything else leaves
     * isScanned false, so scanning simply continues. Dates are parsed, the age check runs, and a
     * confirm dialog offers to return an IdScanContractResult.
     */
    private fun processIDScanResult(barcode: Barcode) {

        if (!isScanned) {
            barcode.driverLicense?.let { license ->
                isScanned = true

                try {
                    val firstname: String? = license.firstName
                    val lastname: String? = license.lastName
                    val birthday: String? = license.birthDate

                    // A malformed date string throws DateTimeParseException, caught below.
                    val expirationDate: LocalDate = LocalDate.parse(
                        license.expiryDate,
                        DateTimeFormatter.ofPattern(EXPIRATION_DATE_FORMAT)
                    )

                    val dob: LocalDate = LocalDate.parse(
                        birthday,
                        DateTimeFormatter.ofPattern(CLIENT_BIRTHDAY_DATE_FORMAT)
                    )

                    // The pass/fail decision comes from the injected use case; the year count
                    // computed next is shown in the dialog and stored in the result.
                    val ageCheckIsPassed = getCustomerAgeIsOkToTakeLiquorUseCase.invoke(dob)

                    val years = DateTimeRulesUseCase.getDiffInYears(LocalDate.now(), dob)

                    // Holds the parsed dates together with the raw birthday string and the names
                    // as read from the licence.
                    val result = IdScanContractResult(
                        ageCheckIsPassed, years, dob, firstname, lastname, birthday, expirationDate
                    )

                    val text = if (ageCheckIsPassed) {
                        resources.getString(R.string.client_birth_day_check_passed, dob.toString(), years.toString())
                    } else {
                        resources.getString(R.string.client_birth_day_check_failed, dob.toString(), years.toString())
                    }

                    // The sound follows the age check: the ok sound on pass, the error sound on
                    // fail.
                    MediaPlayer.create(
                        this,
                        if (ageCheckIsPassed) R.raw.scan_ok_sound else R.raw.scan_error_sound
                    ).start()

                    ConfirmDialogFragment()
                        .setTitle(resources.getString(R.string.scanned))
                        .setText(text)
                        .setOnYesClickAction {
                            val intent = Intent().apply {
                                putExtra(ID_SCANNED_RESULT, result)
                            }
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                        .setOnNoClickAction {
                            isScanned = false
                        }
                        .show(supportFragmentManager, null)
                } catch (exception: DateTimeParseException) {
                    // On a parse failure the flag is cleared, so the next frame with a licence is
                    // tried again.
                    Crashlytics.recordException(exception)
                    exception.printStackTrace()
                    isScanned = false
                }
            }
        }
    }

    enum class Mode { SIMPLE_SCAN, ID_SCAN }

    /**
     * Launches the scanner in SIMPLE_SCAN mode with an optional expected barcode. RESULT_OK with a
     * barcode gives (false, barcode), RESULT_OK without one gives (true, null) from the "take a
     * photo" path, and any other result code gives null.
     */
    class SimpleScanContract(val barcodeFromServer: String?) : ActivityResultContract<Unit, SimpleScanResult?>() {

        override fun createIntent(context: Context, input: Unit) =
            Intent(context, BarcodeScanActivity::class.java).apply {
                putExtra(MODE_KEY, Mode.SIMPLE_SCAN)
                putExtra(BARCODE_FROM_SERVER_KEY, barcodeFromServer)
            }

        override fun parseResult(resultCode: Int, intent: Intent?): SimpleScanResult? {
            val barcode = intent?.getStringExtra(ACCEPTED_BARCODE)
            return if (resultCode == RESULT_OK) {
                if (barcode != null) {
                    SimpleScanResult(false, barcode)
                } else {
                    SimpleScanResult(true, null)
                }
            } else {
                null
            }
        }
    }

    /**
     * Launches the scanner in ID_SCAN mode with no expected barcode; the result is the parcelable
     * extra, or null when the scan was cancelled or no intent came back.
     */
    class IdScanContract : ActivityResultContract<Unit, IdScanContractResult?>() {

        override fun createIntent(context: Context, input: Unit) =
            Intent(context, BarcodeScanActivity::class.java).apply {
                putExtra(MODE_KEY, Mode.ID_SCAN)
            }

        override fun parseResult(resultCode: Int, intent: Intent?): IdScanContractResult? =
            if (resultCode == RESULT_OK && intent != null) {
                intent.getParcelableExtra(ID_SCANNED_RESULT)
            } else {
                null
            }

    }

    /**
     * As built by SimpleScanContract, needGetAPhoto is true exactly when barcode is null.
     */
    data class SimpleScanResult(
        val needGetAPhoto: Boolean,
        val barcode: String?
    )

    /**
     * Parcelled by hand so it can travel as an intent extra; writeToParcel and createFromParcel
     * must keep the same field order, or fields will be read into the wrong slots.
     */
    data class IdScanContractResult(
        val ageCheckIsPassed: Boolean,
        val years: Int,
        val dob: LocalDate,
        val firstname: String?,
        val lastname: String?,
        val birthday: String?,
        val expirationDate: LocalDate?
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The Boolean is stored as 1 or 0 and read back as != 0.
            dest.writeInt(if (ageCheckIsPassed) 1 else 0)
            dest.writeInt(years)
            // LocalDate is Serializable, so the dates go through writeSerializable; the expiration
            // date is read back with a nullable cast.
            dest.writeSerializable(dob)
            dest.writeString(firstname)
            dest.writeString(lastname)
            dest.writeString(birthday)
            dest.writeSerializable(expirationDate)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android looks
         * up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<IdScanContractResult> {
            override fun createFromParcel(parcel: Parcel): IdScanContractResult {
                return IdScanContractResult(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readSerializable() as LocalDate,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as LocalDate?
                )
            }

            /**
             * Required by Parcelable.Creator for typed arrays; the slots start out null.
             */
            override fun newArray(size: Int): Array<IdScanContractResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
