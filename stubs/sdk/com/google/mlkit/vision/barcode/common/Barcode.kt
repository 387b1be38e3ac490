// Stand-in for ML Kit's Barcode (the on-device ML Kit models are not on the class path): the decoded
// text and, for an AAMVA PDF417 code, the driver-licence fields the app reads.
package com.google.mlkit.vision.barcode.common

class Barcode(val displayValue: String?, val driverLicense: DriverLicense?) {

    class DriverLicense(val firstName: String?, val lastName: String?, val birthDate: String?, val expiryDate: String?)

    companion object {
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_PDF417 = 2048
    }
}
