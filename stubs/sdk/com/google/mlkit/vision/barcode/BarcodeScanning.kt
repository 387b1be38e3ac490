// Stand-in for ML Kit barcode scanning (an on-device model, not on the class path): decoding is done
// by ZXing from the frame's pixels; AAMVA driver-licence fields are parsed from the PDF417 text.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}

class ZoomSuggestionOptions private constructor(internal val zoomCallback: ZoomCallback) {
    fun interface ZoomCallback {
        fun setZoom(zoomRatio: Float): Boolean
    }

    class Builder(private val zoomCallback: ZoomCallback) {
        fun build() = ZoomSuggestionOptions(zoomCallback)
    }
}

class BarcodeScannerOptions private constructor(internal val formats: Int, internal val zoom: ZoomSuggestionOptions?) {
    class Builder {
        private var formats = Barcode.FORMAT_ALL_FORMATS
        private var zoom: ZoomSuggestionOptions? = null

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = moreFormats.fold(format) { all, f -> all or f } }
        fun setZoomSuggestionOptions(options: ZoomSuggestionOptions) = apply { zoom = options }
        fun build() = BarcodeScannerOptions(formats, zoom)
    }
}

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) {
    private val hints = buildMap<DecodeHintType, Any> {
        put(DecodeHintType.TRY_HARDER, true)
        if (options.formats != Barcode.FORMAT_ALL_FORMATS && options.formats and Barcode.FORMAT_PDF417 != 0)
            put(DecodeHintType.POSSIBLE_FORMATS, listOf(BarcodeFormat.PDF_417))
    }

    /** Completes with the barcodes found in [image]: empty when none decodes. */
    fun process(image: InputImage): Task<List<Barcode>> {
        val result = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(image.luminance)), hints)
        } catch (e: ReaderException) {
            return Tasks.forResult(emptyList())
        }
        suggestZoom(result, image.width)
        return Tasks.forResult(listOf(Barcode(result.text, driverLicenseOf(result))))
    }

    /** A code spanning under a quarter of the frame's width gets a zoom that makes it span half. */
    private fun suggestZoom(result: Result, frameWidth: Int) {
        val xs = result.resultPoints.orEmpty().filterNotNull().map { it.x }
        val span = (xs.maxOrNull() ?: return) - xs.min()
        if (span > 0 && span < frameWidth / 4f) options.zoom?.zoomCallback?.setZoom(frameWidth / 2f / span)
    }

    /**
     * AAMVA text: a header line "ANSI …" whose subfile ends in "DL" + the first data element, then one
     * element per line, a three-letter id and its value (DCS last name, DAC or DCT first name, DBB
     * birth date, DBA expiry date).
     */
    private fun driverLicenseOf(result: Result): Barcode.DriverLicense? {
        if (result.barcodeFormat != BarcodeFormat.PDF_417 || !result.text.contains("ANSI ")) return null
        val fields = result.text.split('\n', '\r').associate { line ->
            val element = if (line.contains("ANSI ")) line.substringAfter("ANSI ").substringAfterLast("DL") else line
            element.take(3) to element.drop(3).trim()
        }
        return Barcode.DriverLicense(fields["DAC"] ?: fields["DCT"], fields["DCS"], fields["DBB"], fields["DBA"])
    }
}
