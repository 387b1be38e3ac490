/*
 * Builds the list of pickup-step actions for one order from its fields, its localInfo, the server
 * settings and the current upload flags. It then returns whatever sortActionsUseCase produces from
 * that list. Each step (order details, notes, photo, barcode, custom selection) is added only when
 * its own condition holds. Its isDone value comes from server-side fields or local flags, and its
 * isLoading value from the matching flag in uploadInProgress. A null order skips every check and
 * sends an empty list to sortActionsUseCase.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import kotlinx.coroutines.flow.first
import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.domain.entities.BarcodeRequired
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.PhotoNeeded

class GetPickupActionsUseCase @Inject constructor(
    private val sortActionsUseCase: SortActionsUseCase,
    private val getSettingsUseCase: GetSettingsUseCase
) {

    suspend operator fun invoke(order: Order?, uploadInProgress: OrderActionsUseCase.UploadInProgress): List<Action> {

        if (order == null) {
            val actions = mutableListOf<Action>()
            return sortActionsUseCase.invoke(actions)
        }
        val actions = mutableListOf<Action>()
        if (!order.orderItems.isNullOrEmpty()) {
            // Only the first emission of the server settings flow is read. A null settings value
            // or a null flag makes the details check optional rather than failing.
            val requireDrivers = getSettingsUseCase.getServerSettings()
                .first()?.requireDriversToCheckItems ?: false
            val isDone = order.localInfo?.orderDetailsIsChecked ?: false
            actions.add(
                Action.OrderDetailsAction(
                    isRequired = requireDrivers,
                    isDone = isDone
                )
            )
        }
        if (order.driverNotesEnabled == true) {
            // Notes count as done if either the server copy or the local copy is non-blank. The
            // currentNotes value prefers the server copy and falls back to the local one.
            val isDone = !order.driverNotes.isNullOrBlank() || !order.localInfo?.notes.isNullOrBlank()
            actions.add(
                Action.AddNotesAction(
                    isDone = isDone,
                    isLoading = uploadInProgress.notes,
                    currentNotes = order.driverNotes ?: order.localInfo?.notes
                )
            )
        }

        val pictureNeeded = order.photoNeededAt?.atPickUp
        // The photo step appears when the pickup photo is optional or required, or when
        // photoNeededAt is missing altogether. If photoNeededAt exists but atPickUp is null or any
        // other value, no step is added. When photoNeededAt is null, isRequired ends up false.
        if (pictureNeeded == PhotoNeeded.OPTIONAL || pictureNeeded == PhotoNeeded.REQUIRED || order.photoNeededAt == null) {
            val isPictureUploadedAtServer = order.photoLoadedAt?.atPickUp
            // The count falls back from the pickup-specific count to the overall photosCount, then
            // to 0.
            val photosCountAtBD = order.photosCountAt?.atPickUp ?: order.photosCount ?: 0
            // Without photo-loaded info from the server the step counts as done
            val isDone =
                if (isPictureUploadedAtServer != false) true
                else when {
                    // This branch is reached only when the server explicitly reports false. For
                    // example, atPickUp false with a count of 2 is still done, but false with no
                    // local flag and a count of 0 is not.
                    order.localInfo?.pictureIsUploadedAtPickup == true -> true
                    photosCountAtBD > 0 -> true
                    else -> false
                }
            actions.add(
                Action.UploadPictureAction(
                    isAtPickup = true,
                    isRequired = pictureNeeded == PhotoNeeded.REQUIRED,
                    isDone = isDone,
                    isLoading = uploadInProgress.picture,
                    alreadyLoadedCount = photosCountAtBD
                )
            )
        }
        // The barcode step also appears for any order that already carries a barcode. In that case
        // it is marked required even if barcodeRequired does not mention pickup.
        if (order.barcodeRequired == BarcodeRequired.PICK_UP
            || order.barcodeRequired == BarcodeRequired.PICKUP_AND_DROPOFF
            || order.barcode != null
        ) {
            // Any one of the server flag or the three local flags (uploaded, verified,
            // damaged-barcode photo sent) completes the step.
            val isDone = order.pickupBarcodeLoaded == true
                    || order.localInfo?.pickupBarcodeIsUploaded == true
                    || order.localInfo?.pickupBarcodeVerified == true
                    || order.localInfo?.damagedBarcodePhotoAtPickupSentToServer == true
            actions.add(
                Action.BarcodeAction(
                    isAtPickup = true,
                    isRequired = true,
                    isDone = isDone,
                    isLoading = uploadInProgress.barcode
                )
            )
        }

        val customSelectionForPickup = order.restaurant.customSelectionForPickup
        // The custom selection step is offered only while the order status is ACCEPTED. It counts
        // as done once any local selection has been stored.
        if (customSelectionForPickup != null && order.status == OrderStatus.ACCEPTED) {
            val isDone = order.localInfo?.customSelectionForPickup != null
            actions.add(
                Action.CustomSelectionForPickupAction(
                    customSelectionForPickup,
                    false,
                    isDone,
                    uploadInProgress.customSelectionForPickup
                )
            )
        }
        return sortActionsUseCase.invoke(actions)
    }
}
