/*
 * Stores one order's local progress as a Room row keyed by orderId: checklist flags, notes,
 * customer name, date of birth and a pickup selection. The same class is also Parcelable, written
 * and read by hand. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order, so any field added or moved must change both methods the same way.
 */
package ru.zalnotia.gr.driver.datasource.local.orders

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate

/**
 * Every field except orderId has a default, so a row can be built from the order id alone: all
 * flags false and all text and date fields null.
 */
@Entity
data class OrderLocalInfo(
    @PrimaryKey val orderId: String,
    val orderDetailsIsChecked: Boolean = false,
    val notes: String? = null,
    val customerName: String? = null,
    val pictureIsUploadedAtPickup: Boolean = false,
    val pictureIsUploadedAtDropoff: Boolean = false,
    val idIsScanned: Boolean = false,
    val dob: LocalDate? = null,
    val photoIdIsUploaded: Boolean = false,
    val pickupBarcodeIsUploaded: Boolean = false,
    val dropoffBarcodeIsUploaded: Boolean = false,
    val signatureIsUploaded: Boolean = false,
    val pickupBarcodeVerified: Boolean = false,
    val dropoffBarcodeVerified: Boolean = false,
    val needSendPickupBarcodeVerifiedToServer: Boolean = false,
    val needSendDropoffBarcodeVerifiedToServer: Boolean = false,
    val customSelectionForPickup: String? = null,
    val damagedBarcodePhotoAtPickupSentToServer: Boolean = false,
    val damagedBarcodePhotoAtDropoffSentToServer: Boolean = false,
    val manualTips: Boolean = false,
) : Parcelable {

    class Creator : Parcelable.Creator<OrderLocalInfo> {

        override fun createFromParcel(parcel: Parcel): OrderLocalInfo {
            // Arguments are positional and follow the write order exactly. orderId is read with
            // !!, so a null string in that slot throws NullPointerException. A boolean is true for
            // any nonzero int.
            return OrderLocalInfo(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDate?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        /**
         * Returns an array of nulls, as the Parcelable.Creator contract requires; the framework
         * fills it.
         */
        override fun newArray(size: Int): Array<OrderLocalInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderLocalInfo> = Creator()
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        // Each boolean is written as 1 or 0: true gives 1, and readInt() != 0 turns it back into
        // true.
        parcel.writeInt(if (orderDetailsIsChecked) 1 else 0)
        parcel.writeString(notes)
        parcel.writeString(customerName)
        parcel.writeInt(if (pictureIsUploadedAtPickup) 1 else 0)
        parcel.writeInt(if (pictureIsUploadedAtDropoff) 1 else 0)
        parcel.writeInt(if (idIsScanned) 1 else 0)
        // LocalDate is Serializable, so it goes through writeSerializable, and a null dob reads
        // back as null.
        parcel.writeSerializable(dob)
        parcel.writeInt(if (photoIdIsUploaded) 1 else 0)
        parcel.writeInt(if (pickupBarcodeIsUploaded) 1 else 0)
        parcel.writeInt(if (dropoffBarcodeIsUploaded) 1 else 0)
        parcel.writeInt(if (signatureIsUploaded) 1 else 0)
        parcel.writeInt(if (pickupBarcodeVerified) 1 else 0)
        parcel.writeInt(if (dropoffBarcodeVerified) 1 else 0)
        parcel.writeInt(if (needSendPickupBarcodeVerifiedToServer) 1 else 0)
        parcel.writeInt(if (needSendDropoffBarcodeVerifiedToServer) 1 else 0)
        parcel.writeString(customSelectionForPickup)
        parcel.writeInt(if (damagedBarcodePhotoAtPickupSentToServer) 1 else 0)
        parcel.writeInt(if (damagedBarcodePhotoAtDropoffSentToServer) 1 else 0)
        parcel.writeInt(if (manualTips) 1 else 0)
    }
}
