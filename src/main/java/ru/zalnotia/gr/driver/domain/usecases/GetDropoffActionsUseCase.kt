/*
 * Builds the checklist of actions a driver must work through at dropoff. It combines order fields,
 * the local state in localInfo and the in-progress upload flags, which drive each action's
 * isLoading. Server settings, read synchronously through GetSettingsUseCase, decide which tip and
 * signature actions appear. Every exit passes the list through SortActionsUseCase, and a null
 * order yields a sorted empty list.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject

import ru.zalnotia.gr.driver.data.ServerSettings
import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.domain.entities.BarcodeRequired
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.PaymentType
import ru.zalnotia.gr.driver.domain.entities.PhotoNeeded

class GetDropoffActionsUseCase @Inject constructor(
    private val sortActionsUseCase: SortActionsUseCase,
    private val getSettingsUseCase: GetSettingsUseCase
) {
    operator fun invoke(
        order: Order?,
        uploadInProgress: OrderActionsUseCase.UploadInProgress,
        needReturn: Boolean
    ): List<Action> {
        val actions = ArrayList<Action>()
        order?.let {
            // Order details are offered only when the order has items; isDone comes from the
            // locally stored checked flag.
            if (!order.orderItems.isNullOrEmpty()) {
                actions.add(
                    Action.OrderDetailsAction(
                        isDone = order.localInfo?.orderDetailsIsChecked ?: false
                    )
                )
            }

            if (order.driverNotesEnabled == true) {
                // Notes count as done when either the server copy or the local copy is non-blank,
                // and the server copy is preferred as the current text.
                val isNotesUploaded =
                    order.driverNotes.isNullOrBlank().not() || order.localInfo?.notes.isNullOrBlank()
                        .not()
                actions.add(
                    Action.AddNotesAction(
                        isDone = isNotesUploaded,
                        isLoading = uploadInProgress.notes,
                        currentNotes = order.driverNotes ?: order.localInfo?.notes
                    )
                )
            }
            // Same server-then-local pattern as notes, applied to the signer's name.
            if (order.signerNameEnabled == true) {
                actions.add(
                    Action.CustomerName(
                        isDone = order.signerName.isNullOrBlank().not() || order.localInfo?.customerName.isNullOrBlank().not(),
                        isLoading = uploadInProgress.customerName,
                        currentCustomerName = order.signerName ?: order.localInfo?.customerName
                    )
                )
            }

            // A dropoff photo is offered when it is optional or required, or when photoNeededAt is
            // missing; isRequired is true only for REQUIRED.
            if (it.photoNeededAt?.atDropOff == PhotoNeeded.OPTIONAL ||
                it.photoNeededAt?.atDropOff == PhotoNeeded.REQUIRED ||
                it.photoNeededAt == null
            ) {
                // The dropoff count falls back to the total photosCount and then 0, e.g.
                // photosCountAt null and photosCount 3 gives done with 3 already loaded.
                val uploaded =
                    it.photoLoadedAt?.atDropOff == true ||
                            it.localInfo?.pictureIsUploadedAtDropoff == true ||
                            (it.photosCountAt?.atDropOff ?: it.photosCount ?: 0) > 0
                actions.add(
                    Action.UploadPictureAction(
                        false,
                        isLoading = uploadInProgress.picture,
                        isRequired = it.photoNeededAt?.atDropOff == PhotoNeeded.REQUIRED,
                        isDone = uploaded,
                        alreadyLoadedCount = it.photosCountAt?.atDropOff ?: it.photosCount ?: 0
                    )
                )
            }

            // If liquorPossible is true the age check is optional, and if only liquor is true it
            // is required. It counts as done after a manual date of birth, an ID scan or a
            // server-side age check.
            if (it.liquor || it.liquorPossible) {
                val uploaded = it.localInfo?.dob != null || it.localInfo?.idIsScanned == true ||
                        it.clientAgeChecked == true
                actions.add(
                    Action.VerifyAgeAction(
                        isRequired = it.liquorPossible.not(),
                        isDone = uploaded,
                        ageCheckFailure = needReturn
                    )
                )
            }

            // A photo of the ID is asked for only when a date of birth was entered without
            // scanning. idIsScanned must be false, not null.
            if (it.localInfo?.dob != null && it.localInfo?.idIsScanned == false) {
                actions.add(
                    Action.PhotoIDAction(
                        isDone = it.localInfo?.photoIdIsUploaded == true,
                        isLoading = uploadInProgress.photoId
                    )
                )
            }

            // A barcode action appears when dropoff requires a barcode or the order has any
            // barcode at all. Any of the four uploaded, verified or damaged-photo flags marks it
            // done.
            if (it.barcodeRequired == BarcodeRequired.DROP_OFF ||
                it.barcodeRequired == BarcodeRequired.PICKUP_AND_DROPOFF ||
                it.barcode != null
            ) {
                val uploaded =
                    it.dropoffBarcodeLoaded == true
                            || it.localInfo?.dropoffBarcodeIsUploaded == true
                            || it.localInfo?.dropoffBarcodeVerified == true
                            || it.localInfo?.damagedBarcodePhotoAtDropoffSentToServer == true

                actions.add(
                    Action.BarcodeAction(
                        false,
                        isLoading = uploadInProgress.barcode,
                        isDone = uploaded
                    )
                )
            }
            // With tips enabled and the server tip type TIP_AND_SIGNATURE, one required combined
            // action replaces the separate signature and tip actions. It is loading while either
            // upload runs, and the method returns early. Missing settings fall to the else branch.
            if (it.addTipEnabled == true && getSettingsUseCase.getServerSettingsSync()?.tipEntrySettings?.type == ServerSettings.TipEntrySettings.Type.TIP_AND_SIGNATURE) {
                val uploaded = it.signatureLoaded == true ||
                        it.localInfo?.signatureIsUploaded == true

                actions.add(
                    Action.TipAndSignatureAction(
                        isRequired = true,
                        isDone = uploaded,
                        isLoading = uploadInProgress.signature ||
                                uploadInProgress.addTips
                    )
                )
                return sortActionsUseCase(actions.toList())
            } else {
                if (it.customerSignatureRequired == true) {
                    val uploaded = it.signatureLoaded == true ||
                            it.localInfo?.signatureIsUploaded == true

                    actions.add(
                        Action.SignatureAction(
                            isDone = uploaded,
                            isLoading = uploadInProgress.signature
                        )
                    )
                }
                // The tip action is considered only if there is no positive tip yet or tips were
                // entered manually. For example, a tip of 5.0 without manualTips adds nothing,
                // while manualTips true always reaches the payment and setting check below.
                if (it.tip == null || it.tip == 0.0 || it.localInfo?.manualTips == true) {
                    // Add tip
                    if (it.paymentType != PaymentType.CASH &&
                        getSettingsUseCase.getServerSettingsSync()?.manualTipEntryEnabled == true
                    ) {
                        // With tip null and manualTips false this shows as not done; any positive
                        // tip or manualTips true marks it done.
                        actions.add(
                            Action.AddTipAction(
                                isDone = (((it.tip != null && (it.tip ?: 0.0) > 0.0) || it.localInfo?.manualTips == true)),
                                isLoading = uploadInProgress.addTips
                            )
                        )
                    }
                }
            }
        }
        return sortActionsUseCase(actions.toList())
    }
}
