/*
 * Holds a restaurant's pickup details and makes them Parcelable by hand, so they can pass through
 * an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. The nested
 * CustomSelectionForPickup uses the same scheme and is placed after a presence flag. Any new field
 * must be written and read at the same position in both methods, or every later value is read from
 * the wrong bytes.
 */
package ru.zalnotia.gr.driver.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class Restaurant(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val isReturnCash: Boolean,
    val notes: String?,
    val phone: String?,
    val customSelectionForPickup: CustomSelectionForPickup?,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Restaurant> = object : Parcelable.Creator<Restaurant> {
            override fun createFromParcel(parcel: Parcel): Restaurant {
                // name and address are read with !!, so a parcel holding null for either throws
                // NullPointerException, while notes and phone may come back null.
                return Restaurant(
                    name = parcel.readString()!!,
                    address = parcel.readString()!!,
                    latitude = parcel.readDouble(),
                    longitude = parcel.readDouble(),
                    isReturnCash = parcel.readInt() != 0,
                    notes = parcel.readString(),
                    phone = parcel.readString(),
                    customSelectionForPickup = if (parcel.readInt() == 0) {
                        null
                    } else {
                        CustomSelectionForPickup.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<Restaurant?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        dest.writeInt(if (isReturnCash) 1 else 0)
        dest.writeString(notes)
        dest.writeString(phone)
        // A leading 0/1 marks whether the optional pickup selection follows
        if (customSelectionForPickup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes straight into the same parcel with no class header of its
            // own, so the reader must call CustomSelectionForPickup.CREATOR directly rather than
            // readParcelable.
            customSelectionForPickup.writeToParcel(dest, flags)
        }
    }

    /**
     * A titled list of string options, written as the title and then the string list, and read
     * back in that order.
     */
    data class CustomSelectionForPickup(val title: String, val options: List<String>): Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomSelectionForPickup> = object : Parcelable.Creator<CustomSelectionForPickup> {
                override fun createFromParcel(parcel: Parcel): CustomSelectionForPickup {
                    return CustomSelectionForPickup(
                        title = parcel.readString()!!,
                        options = parcel.createStringArrayList()!!
                    )
                }

                override fun newArray(size: Int): Array<CustomSelectionForPickup?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeStringList(options)
        }
    }
}
