package ru.zalnotia.gr.driver.ui.order.viewmodel

import android.graphics.Bitmap
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.GetCustomerAgeIsOkToTakeLiquorUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrdersManipulationUseCase

/**
 * Handles driver-initiated actions on the order — uploading data, photos,
 * signatures, barcode/ID scans, and tips. Each action launches a coroutine in [scope]
 * that takes the first order emitted by [order] and does nothing if it is null.
 */
class OrderViewModelDriverActions(
    private val order: Flow<Order?>,
    private val dropoffState: OrderViewModelDropoffState,
    private val orderActionsUseCase: OrderActionsUseCase,
    private val getCustomerAgeIsOkToTakeLiquorUseCase: GetCustomerAgeIsOkToTakeLiquorUseCase,
    private val scope: CoroutineScope,
    private val ordersManipulationUseCase: OrdersManipulationUseCase,
) {

    fun uploadDriverNotes(notes: String) {
        scope.launch {
            // first() suspends until order emits, so an action started before the order loads
            // waits for it. Only a null emission drops it.
            order.first()?.let { orderActionsUseCase.uploadDriverNotes(it.id, notes) }
        }
    }

    fun uploadCustomerName(customerName: String) {
        scope.launch {
            order.first()?.let { orderActionsUseCase.uploadCustomerName(it.id, customerName) }
        }
    }

    fun uploadOrderPhoto(
        bitmap: Bitmap,
        isAtPickup: Boolean,
        fileToDeleteAfterSuccessSendingToServer: File?
    ) {
        scope.launch {
            order.first()?.let {
                orderActionsUseCase.uploadPicture(
                    it,
                    bitmap,
                    isAtPickup,
                    fileToDeleteAfterSuccessSendingToServer
                )
            }
        }
    }

    fun uploadBarcode(barcode: String, isAtPickup: Boolean) {
        scope.launch {
            order.first()?.let {
                // An order that already has a barcode is not re-uploaded. The scan only confirms
                // it and is reported as a verified event for the same pickup or dropoff stage.
                if (it.barcode == null) orderActionsUseCase.uploadBarcode(it.id, barcode, isAtPickup)
                else orderActionsUseCase.sendBarcodeVerifiedEvent(it.id, isAtPickup)
            }
        }
    }

    /**
     * Sets customer birth date. Returns whether the customer is old enough to take liquor.
     * Side effects:
     * - stores the DOB on the order
     * - sets [OrderViewModelDropoffState.needReturnOrder] when underage, clears it otherwise
     * - reports whether the DOB was accepted
     */
    fun setDob(dob: LocalDate): Boolean {
        scope.launch {
            // Storing the details and sending the event below happen in separate coroutines, and
            // nothing here orders them against each other.
            order.first()?.let { ordersManipulationUseCase.setCustomerIdDetails(it.id, dob) }
        }
        // The age check runs synchronously, so the return value and needReturnOrder are settled
        // before any launched upload runs or finishes.
        val ageIsOk = getCustomerAgeIsOkToTakeLiquorUseCase(dob)
        if (ageIsOk) {
            dropoffState.needReturnOrder.value = false
            scope.launch {
                order.first()?.let { orderActionsUseCase.setDobEntered(it.id, dob) }
            }
        } else {
            dropoffState.needReturnOrder.value = true
            scope.launch {
                order.first()?.let { orderActionsUseCase.setDobNotEntered(it.id) }
            }
        }
        return ageIsOk
    }

    /**
     * Sets customer birth date, name and ID expiration date scanned from an ID.
     * The caller is responsible for verifying the ID is valid, unexpired and that
     * the customer is old enough.
     */
    fun setIDIsScannedOk(dob: LocalDate, scannedName: String?, expirationDate: LocalDate?) {
        scope.launch {
            order.first()?.let {
                ordersManipulationUseCase.setCustomerIdDetails(it.id, dob, scannedName, expirationDate)
            }
        }
        // Cleared unconditionally because this method relies on the caller's validity, expiry and
        // age checks and never runs the age use case itself.
        dropoffState.needReturnOrder.value = false
        scope.launch {
            order.first()?.let {
                orderActionsUseCase.setIdIsScanned(it.id, dob, scannedName, expirationDate)
            }
        }
    }

    /**
     * Records the details of a scanned ID whose age check failed and sets
     * [OrderViewModelDropoffState.needReturnOrder].
     */
    fun setIDScanAgeCheckFailure(dob: LocalDate, scannedName: String?, expirationDate: LocalDate?) {
        scope.launch {
            order.first()?.let {
                ordersManipulationUseCase.setCustomerIdDetails(it.id, dob, scannedName, expirationDate)
            }
        }
        // Unlike setIDIsScannedOk, no scan event is sent here. Only the ID details are stored.
        dropoffState.needReturnOrder.value = true
    }

    fun uploadIdPhoto(bitmap: Bitmap, fileToDeleteAfterSuccessSendingToServer: File?) {
        scope.launch {
            order.first()?.let {
                orderActionsUseCase.uploadPhotoID(
                    it.id,
                    bitmap,
                    fileToDeleteAfterSuccessSendingToServer
                )
            }
        }
    }

    fun uploadSignature(bitmap: Bitmap) {
        scope.launch {
            order.first()?.let {
                orderActionsUseCase.uploadSignature(it.id, bitmap)
            }
        }
    }

    fun uploadDamageBarcodePhoto(
        bitmap: Bitmap,
        fileToDeleteAfterSuccessSendingToServer: File?,
        isAtPickup: Boolean
    ) {
        scope.launch {
            order.first()?.let {
                orderActionsUseCase.sendDamagedBarcodePhoto(
                    it.id,
                    bitmap,
                    fileToDeleteAfterSuccessSendingToServer,
                    isAtPickup
                )
            }
        }
    }

    /**
     * The amount is passed on unchanged, and zero or negative values are not rejected here.
     */
    fun addTips(tipsAmount: Double) {
        scope.launch {
            order.first()?.let {
                orderActionsUseCase.addTipToOrder(it.id, tipsAmount)
            }
        }
    }
}
