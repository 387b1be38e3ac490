/*
 * Holds one delivery order as received from JSON through Gson, which fills the fields named by the
 * SerializedName annotations. Raw strings stay in underscore-prefixed fields, and public getters
 * turn them into enums, dates and status flags again on every read; nothing is cached. The class
 * is also a hand-written Parcelable: writeToParcel and the private Parcel constructor walk the
 * fields in the same fixed order, and each nullable value carries an int presence flag in front of
 * it. The three nested photo classes parcel themselves, and createFakeOrder builds a placeholder
 * order from an id alone.
 */
package ru.zalnotia.gr.driver.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.time.Duration
import java.time.LocalDateTime
import ru.zalnotia.gr.driver.data.CurrencyUnit
import ru.zalnotia.gr.driver.data.DistanceUnit
import ru.zalnotia.gr.driver.datasource.local.orders.OrderLocalInfo
import ru.zalnotia.gr.driver.domain.usecases.isToday
import ru.zalnotia.gr.driver.utils.parseToLocalDateTime

/**
 * Because this is a data class, equals, hashCode and copy cover every constructor field, including
 * localInfo, which has a default of null and so is the one argument that may be left out.
 */
data class Order(
    val id: String,
    val number: String?,

    @SerializedName("apiStatus")
    private val _apiStatus: String?,
    val completeBy: String?,
    val date: String,

    @SerializedName("finishDate")
    val _finishDate: String?,

    val pickupEta: String?,
    val restaurant: Restaurant,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val distance: Double,
    val customerName: String?,
    val customerPhone: String?,
    val notes: String?,
    val pickupNotes: String?,
    @SerializedName("paymentType")
    private val _paymentType: String?,
    val cash: Double?,
    val tip: Double?,
    val driverPay: Double?,
    val total: Double?,
    @SerializedName("status")
    val _status: String,
    val farCharge: Boolean?,
    val extra: Boolean?,
    val forgotten: Boolean?,
    val photosCount: Int?,
    val foodNotReadyActive: Boolean?,
    val liquor: Boolean,
    val liquorPossible: Boolean,
    val clientAgeChecked: Boolean?,
    val customerSignatureRequired: Boolean?,
    val signatureLoaded: Boolean?,
    val contactlessDelivery: Boolean?,
    val signerNameEnabled: Boolean?,
    val driverNotesEnabled: Boolean?,
    val signerName: String?,
    val driverNotes: String?,
    val barcode: String?,
    @SerializedName("barcodeRequired")
    private val _barcodeRequired: String?,
    val pickupBarcodeLoaded: Boolean?,
    val dropoffBarcodeLoaded: Boolean?,
    @SerializedName("orderDetails")
    val orderItems: List<OrderItem>?,
    val localInfo: OrderLocalInfo? = null,
    val distanceUnit: DistanceUnit?,
    val currencyUnit: CurrencyUnit?,
    @SerializedName("sum")
    val subtotal: Double?,
    private val recommended: Boolean?,
    val catering: Boolean?,
    val photoNeededAt: PhotoNeededAt?,
    val photosCountAt: PhotosCountAt?,
    val photoLoadedAt: PhotoLoadedAt?,
    // можно ли добавить чаевые
    val addTipEnabled: Boolean?,
    val orderReady: OrderReady?
) : Serializable, Parcelable {
    // Converts the raw string on each read; a null _apiStatus is passed to fromStatusCode
    // unchanged.
    val apiStatus: OrderApiStatus?
        get() = OrderApiStatus.fromStatusCode(_apiStatus)

    // Falls back to the current time when completeBy is null or cannot be parsed, so a missing
    // value gives a different result on each read.
    val completeDateAsDate: LocalDateTime
        get() = completeBy?.let {
            val result = it.parseToLocalDateTime()
            result ?: LocalDateTime.now()
        } ?: LocalDateTime.now()
    // Parses the raw date again on every access; the getters below that need it call it again.
    val dateAsDate: LocalDateTime
        get() = date.parseToLocalDateTime()

    // Duration.toMinutes truncates, so an order 60 min 59 s ahead gives 60 and is not a future
    // order, while one 61 minutes ahead is; past dates give negative minutes and false.
    val isFutureOrder: Boolean
        get() {
            val now = LocalDateTime.now()
            return Duration.between(now, dateAsDate).toMinutes() > 60
        }

    // Everything that is not a future order counts as ASAP, including orders whose date is already
    // past.
    val isAsapOrder: Boolean
        get() = !isFutureOrder

    val isToday: Boolean
        get() = dateAsDate.isToday()

    // When status is null, this check and the other status checks below all compare false.
    val isAssignedToMeOrder: Boolean
        get() = status == OrderStatus.ASSIGNED

    val returnIsInProgress: Boolean
        get() = apiStatus == OrderApiStatus.RETURN_IN_PROGRESS

    // CANCELLED and CANCELLED_AFTER_DELIVERED make both isArchive and isRevoked true, so callers
    // testing both see overlapping results.
    val isArchive: Boolean
        get() = status == OrderStatus.COMPLETED || status == OrderStatus.COMP_FOR_ARRIVING || status == OrderStatus.CANCELLED || status == OrderStatus.CANCELLED_AFTER_DELIVERED

    val isActiveOrder: Boolean
        get() = status == OrderStatus.ACCEPTED || status == OrderStatus.PICKED_UP

    // COMP_FOR_ARRIVING counts as drop-off complete but not as pickup complete, because only
    // PICKED_UP and COMPLETED are listed here.
    val pickupIsComplete: Boolean
        get() = status == OrderStatus.PICKED_UP || status == OrderStatus.COMPLETED

    val dropoffIsComplete: Boolean
        get() = status == OrderStatus.COMPLETED || status == OrderStatus.COMP_FOR_ARRIVING

    val isRevoked: Boolean
        get() = status == OrderStatus.REVOKED || status == OrderStatus.CANCELLED || status == OrderStatus.CANCELLED_AFTER_DELIVERED

    val status: OrderStatus?
        get() = OrderStatus.fromString(_status)

    // Unlike paymentType, the raw value goes to fromString even when null, and the declared result
    // is non-null.
    val barcodeRequired: BarcodeRequired
        get() = BarcodeRequired.fromString(_barcodeRequired)

    // A null raw value short-circuits to null without calling PaymentType.fromString.
    val paymentType: PaymentType?
        get() = _paymentType?.let { PaymentType.fromString(it) }

    val finishDate: LocalDateTime?
        get() = _finishDate?.parseToLocalDateTime()

    // Keeps both photo requirements as raw strings and converts them through
    // PhotoNeeded.fromString on each read.
    data class PhotoNeededAt(
        @SerializedName("atDropOff")
        private val _atDropOff: String,
        @SerializedName("atPickUp")
        private val _atPickUp: String
    ) : Parcelable {
        val atDropOff: PhotoNeeded
            get() = PhotoNeeded.fromString(_atDropOff)
        val atPickUp: PhotoNeeded
            get() = PhotoNeeded.fromString(_atPickUp)

        // Reads drop-off first and then pickup, matching writeToParcel; the !! asserts make
        // reading throw if either string was written as null.
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(_atDropOff)
            dest.writeString(_atPickUp)
        }

        override fun describeContents(): Int {
            return 0
        }

        // The companion object is named CREATOR, which gives the class the static CREATOR field
        // that Android looks up when it unparcels.
        companion object CREATOR : Parcelable.Creator<PhotoNeededAt> {
            override fun createFromParcel(parcel: Parcel): PhotoNeededAt {
                return PhotoNeededAt(parcel)
            }

            override fun newArray(size: Int): Array<PhotoNeededAt?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class PhotosCountAt(
        val atDropOff: Int,
        val atPickUp: Int
    ) : Parcelable {
        /**
         * Two plain ints with no presence flags; reading follows the order drop-off, then pickup.
         */
        private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(atDropOff)
            dest.writeInt(atPickUp)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PhotosCountAt> {
            override fun createFromParcel(parcel: Parcel): PhotosCountAt {
                return PhotosCountAt(parcel)
            }

            override fun newArray(size: Int): Array<PhotosCountAt?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PhotoLoadedAt(
        val atDropOff: Boolean,
        val atPickUp: Boolean
    ) : Parcelable {
        /**
         * Booleans travel as ints, written as 1 or 0; on reading, any non-zero value becomes true.
         */
        private constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readInt() != 0)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (atDropOff) 1 else 0)
            dest.writeInt(if (atPickUp) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PhotoLoadedAt> {
            override fun createFromParcel(parcel: Parcel): PhotoLoadedAt {
                return PhotoLoadedAt(parcel)
            }

            override fun newArray(size: Int): Array<PhotoLoadedAt?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Arguments are positional and must follow the exact order of writeToParcel. A nullable value
    // is read as a flag int first, and its payload is read only when the flag is non-zero. For
    // example, a null cash is written as a single 0, so the reader sees 0, yields null and goes
    // straight on to tip. The non-null strings id, date, address and _status are asserted with !!.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        Restaurant.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // clientAgeChecked
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // customerSignatureRequired
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // signatureLoaded
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // contactlessDelivery
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // signerNameEnabled
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // driverNotesEnabled
        parcel.readString(), // signerName
        parcel.readString(), // driverNotes
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // pickupBarcodeLoaded
        if (parcel.readInt() == 0) null else parcel.readInt() != 0, // dropoffBarcodeLoaded
        if (parcel.readInt() == 0) null
        else {
            // Reads the item count written after the presence flag, then exactly that many
            // OrderItem parcelables, using OrderItem's class loader to resolve the class names
            // that writeParcelable stored.
            val size = parcel.readInt()
            ArrayList<OrderItem>(size).apply {
                for (i in 0 until size) {
                    add(parcel.readParcelable(OrderItem::class.java.classLoader)!!)
                }
            }
        },
        if (parcel.readInt() == 0) null else OrderLocalInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else DistanceUnit.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else CurrencyUnit.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else PhotoNeededAt.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PhotosCountAt.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PhotoLoadedAt.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else OrderReady.valueOf(parcel.readString()!!),

        ) {
    }

    // Writes fields in constructor-parameter order; adding or reordering a field means changing
    // this method and the Parcel constructor together, or every later field is read from the wrong
    // offset.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(number)
        dest.writeString(_apiStatus)
        dest.writeString(completeBy)
        dest.writeString(date)
        dest.writeString(_finishDate)
        dest.writeString(pickupEta)
        // Restaurant is non-null, so it is written inline with no presence flag, and the reader
        // calls Restaurant.CREATOR directly at the same position.
        restaurant.writeToParcel(dest, flags)
        dest.writeString(address)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(distance)
        dest.writeString(customerName)
        dest.writeString(customerPhone)
        dest.writeString(notes)
        dest.writeString(pickupNotes)
        dest.writeString(_paymentType)
        // Presence-flag pattern: 0 alone means null, while 1 is followed by the value. The same
        // shape repeats for every nullable field below.
        if (cash == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(cash)
        }
        if (tip == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(tip)
        }
        if (driverPay == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(driverPay)
        }
        if (total == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(total)
        }
        dest.writeString(_status)
        if (farCharge == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (farCharge) 1 else 0)
        }
        if (extra == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (extra) 1 else 0)
        }
        if (forgotten == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (forgotten) 1 else 0)
        }
        if (photosCount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(photosCount)
        }
        if (foodNotReadyActive == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (foodNotReadyActive) 1 else 0)
        }
        // liquor and liquorPossible are non-null, so each is a single 1 or 0 with no flag,
        // matching the two unflagged reads in the constructor.
        dest.writeInt(if (liquor) 1 else 0)
        dest.writeInt(if (liquorPossible) 1 else 0)
        if (clientAgeChecked == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (clientAgeChecked) 1 else 0)
        }
        if (customerSignatureRequired == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (customerSignatureRequired) 1 else 0)
        }
        if (signatureLoaded == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (signatureLoaded) 1 else 0)
        }
        if (contactlessDelivery == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (contactlessDelivery) 1 else 0)
        }
        if (signerNameEnabled == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (signerNameEnabled) 1 else 0)
        }
        if (driverNotesEnabled == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (driverNotesEnabled) 1 else 0)
        }
        dest.writeString(signerName)
        dest.writeString(driverNotes)
        dest.writeString(barcode)
        dest.writeString(_barcodeRequired)
        if (pickupBarcodeLoaded == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (pickupBarcodeLoaded) 1 else 0)
        }
        if (dropoffBarcodeLoaded == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (dropoffBarcodeLoaded) 1 else 0)
        }
        // The list is written as flag, size, then each item through writeParcelable, which also
        // records the item's class name for the reader.
        if (orderItems == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(orderItems.size)
            orderItems.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        // localInfo writes itself directly rather than through writeParcelable, so no class name
        // is stored, and the reader must call OrderLocalInfo.CREATOR at this position.
        if (localInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            localInfo.writeToParcel(dest, flags)
        }
        // Enums travel by constant name and are read back with valueOf, which throws
        // IllegalArgumentException for a name that does not match a constant.
        if (distanceUnit == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(distanceUnit.name)
        }
        if (currencyUnit == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(currencyUnit.name)
        }
        if (subtotal == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(subtotal)
        }
        if (recommended == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (recommended) 1 else 0)
        }
        if (catering == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (catering) 1 else 0)
        }
        // Each nested photo object writes its own fields after the flag, and the reader rebuilds
        // it through that class's CREATOR.
        if (photoNeededAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            photoNeededAt.writeToParcel(dest, flags)
        }
        if (photosCountAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            photosCountAt.writeToParcel(dest, flags)
        }
        if (photoLoadedAt == null) dest.writeInt(0) else {
            dest.writeInt(1)
            photoLoadedAt.writeToParcel(dest, flags)
        }
        if (addTipEnabled == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (addTipEnabled) 1 else 0)
        }
        // orderReady is the last field written, and its read is the last constructor argument.
        if (orderReady == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(orderReady.name)
        }
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Exposes the private recommended field; null means the value was absent, not false.
    fun isRecommended(): Boolean? {
        return this.recommended
    }

    // Builds orders through the private Parcel constructor; newArray returns an array of nulls of
    // the requested size.
    class Creator : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            return Order(parcel)
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field on Order, which is where Android's
         * Parcelable lookup reads it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()

        /**
         * Builds a placeholder with the given id, empty or zero required values and null for every
         * nullable field. The date is the current epoch milliseconds as a string, and _status is
         * empty, so the status getters depend on how OrderStatus.fromString treats "". localInfo
         * keeps its default of null.
         */
        fun createFakeOrder(id: String): Order {
            return Order(
                id = id,
                number = null,
                _apiStatus = null,
                completeBy = null,
                date = System.currentTimeMillis().toString(),
                _finishDate = null,
                pickupEta = null,
                restaurant = Restaurant("", "", 0.0, 0.0, false, null, null, null),
                address = "",
                latitude = 0.0,
                longitude = 0.0,
                distance = 0.0,
                customerName = null,
                customerPhone = null,
                notes = null,
                pickupNotes = null,
                _paymentType = null,
                cash = null,
                tip = null,
                driverPay = null,
                total = null,
                _status = "",
                farCharge = null,
                extra = null,
                forgotten = null,
                photosCount = null,
                foodNotReadyActive = null,
                liquor = false,
                liquorPossible = false,
                clientAgeChecked = null,
                customerSignatureRequired = null,
                signatureLoaded = null,
                contactlessDelivery = null,
                signerNameEnabled = null,
                driverNotesEnabled = null,
                signerName = null,
                driverNotes = null,
                barcode = null,
                _barcodeRequired = null,
                pickupBarcodeLoaded = null,
                dropoffBarcodeLoaded = null,
                orderItems = null,
                distanceUnit = null,
                currencyUnit = null,
                subtotal = null,
                recommended = null,
                catering = null,
                photoNeededAt = null,
                photosCountAt = null,
                photoLoadedAt = null,
                addTipEnabled = null,
                orderReady = null
            )
        }
    }
}
