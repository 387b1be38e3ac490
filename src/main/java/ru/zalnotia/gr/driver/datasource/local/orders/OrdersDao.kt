/*
 * Keeps per-order local flags and values in a Room table of OrderLocalInfo rows. Reads go through
 * one Flow of the whole table, and writes go through insertOrderInfo with REPLACE, so a write with
 * an existing row's key overwrites that row. Every set method follows the same read-modify-write
 * path: take the current table snapshot, find the first row with the given orderId, then either
 * copy it with one or two fields changed or build a new row when none exists, and insert the
 * result. Each runs inside a Room transaction, so its read and write are applied together.
 */
package ru.zalnotia.gr.driver.datasource.local.orders

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Room generates the implementation of the annotated members; the members with bodies are default
 * methods that call those generated queries.
 */
@Dao
interface OrdersDao {
    /**
     * Emits the full table again after each change to it, so observers see updates without
     * polling; the set methods take only its first emission as a snapshot.
     */
    @Query("SELECT * FROM orderlocalinfo")
    fun getOrdersInfo(): Flow<List<OrderLocalInfo>> //flow - чтобы авт-ки обновл. список

    /**
     * REPLACE turns this insert into an upsert: a conflicting row is removed and the new one
     * written, which is what lets the set methods save a modified copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrderInfo(orderLocalInfo: OrderLocalInfo)

    /**
     * Room matches the row to delete by the entity's primary key, not by its other field values.
     */
    @Delete
    suspend fun deleteOrderInfo(orderLocalInfo: OrderLocalInfo)

    /**
     * This has no transaction, so each delete commits on its own; if one throws, earlier elements
     * stay deleted and later ones stay in the table. An empty list does nothing.
     */
    suspend fun deleteElements(elements: List<OrderLocalInfo>) {
        for (el in elements) //Deleting each element in loop
            deleteOrderInfo(el)
    }

    //Methods for changing separate values
    @Transaction
    suspend fun setDobEntered(orderId: String, dob: LocalDate?) {
        // first() collects one emission and cancels, giving the current rows; if several rows
        // share orderId, only the first in list order is used.
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        // A null dob also clears a stored date. With no row, only orderId and dob are set, and
        // every other field keeps the OrderLocalInfo constructor default.
        orderInfo = orderInfo?.copy(dob = dob) ?: OrderLocalInfo(orderId = orderId, dob = dob)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setIdIsScanned(orderId: String, dob: LocalDate?) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        // Marks the ID as scanned and overwrites dob in the same write, so passing null here
        // erases a date saved earlier by setDobEntered.
        orderInfo = orderInfo?.copy(idIsScanned = true, dob = dob) ?: OrderLocalInfo(orderId = orderId, idIsScanned = true, dob = dob)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setSignatureIsUploaded(orderId: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(signatureIsUploaded = true) ?: OrderLocalInfo(orderId = orderId, signatureIsUploaded = true)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setPhotoIDIsUploaded(orderId: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(photoIdIsUploaded = true) ?: OrderLocalInfo(orderId = orderId, photoIdIsUploaded = true)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setOrderDetailsIsChecked(orderId: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(orderDetailsIsChecked = true) ?: OrderLocalInfo(orderId = orderId, orderDetailsIsChecked = true)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setPickupBarcodeIsUploaded(orderId: String, barcode: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(pickupBarcodeIsUploaded = true) ?: OrderLocalInfo(orderId = orderId, pickupBarcodeIsUploaded = true)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setPickupBarcodeIsVerified(orderId: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(pickupBarcodeVerified = true) ?: OrderLocalInfo(orderId = orderId, pickupBarcodeVerified = true)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setDropoffBarcodeIsUploaded(orderId: String, barcode: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(dropoffBarcodeIsUploaded = true) ?: OrderLocalInfo(orderId = orderId, dropoffBarcodeIsUploaded = true)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setDropoffBarcodeIsVerified(orderId: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(dropoffBarcodeVerified = true) ?: OrderLocalInfo(orderId = orderId, dropoffBarcodeVerified = true)
        insertOrderInfo(orderInfo)
    }

    /**
     * Unlike the upload setters, which can only set their flag to true, this stores the given
     * value, so a caller can also set the flag back to false.
     */
    @Transaction
    suspend fun setNeedSendPickupBarcodeVerifiedToServer(orderId: String, value: Boolean) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(needSendPickupBarcodeVerifiedToServer = value) ?: OrderLocalInfo(orderId = orderId, needSendPickupBarcodeVerifiedToServer = value)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setNeedSendDropoffBarcodeVerifiedToServer(orderId: String, value: Boolean) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(needSendDropoffBarcodeVerifiedToServer = value) ?: OrderLocalInfo(orderId = orderId, needSendDropoffBarcodeVerifiedToServer = value)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setPictureIsUploadedAtPickup(orderId: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(pictureIsUploadedAtPickup = true) ?: OrderLocalInfo(orderId = orderId, pictureIsUploadedAtPickup = true)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setPictureIsUploadedAtDropoff(orderId: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(pictureIsUploadedAtDropoff = true) ?: OrderLocalInfo(orderId = orderId, pictureIsUploadedAtDropoff = true)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setDriverNotes(orderId: String, notes: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(notes = notes) ?: OrderLocalInfo(orderId = orderId, notes = notes)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setManualTips(orderId: String, value: Boolean) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        // Example: with a stored row {orderId "A", notes "x"}, setManualTips("A", true) saves
        // {orderId "A", notes "x", manualTips true}; for orderId "B" with no row it saves a new
        // row holding manualTips true and defaults elsewhere.
        orderInfo = orderInfo?.copy(manualTips = value) ?: OrderLocalInfo(orderId = orderId, manualTips = value)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setCustomerName(orderId: String, customerName: String) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(customerName = customerName) ?: OrderLocalInfo(orderId = orderId, customerName = customerName)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setDamagedBarcodePhotoAtPickupSentToServer(orderId: String, value: Boolean) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(damagedBarcodePhotoAtPickupSentToServer = value) ?: OrderLocalInfo(orderId = orderId, damagedBarcodePhotoAtPickupSentToServer = value)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setDamagedBarcodePhotoAtDropoffSentToServer(orderId: String, value: Boolean) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        orderInfo = orderInfo?.copy(damagedBarcodePhotoAtDropoffSentToServer = value) ?: OrderLocalInfo(orderId = orderId, damagedBarcodePhotoAtDropoffSentToServer = value)
        insertOrderInfo(orderInfo)
    }

    @Transaction
    suspend fun setCustomSelectionForPickup(orderId: String, selection: String?) {
        var orderInfo = getOrdersInfo().first().firstOrNull { it.orderId == orderId }

        // Passing null stores null and clears an earlier selection; with no existing row it
        // creates a row whose selection is null.
        orderInfo = orderInfo?.copy(customSelectionForPickup = selection) ?: OrderLocalInfo(orderId = orderId, customSelectionForPickup = selection)
        insertOrderInfo(orderInfo)
    }
}
