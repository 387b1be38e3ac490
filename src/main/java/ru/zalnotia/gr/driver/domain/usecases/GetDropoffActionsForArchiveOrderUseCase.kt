/*
 * Builds the dropoff action list for an archived order, which holds at most one photo-upload
 * action, and returns it sorted by SortActionsUseCase; a null order yields a sorted empty list.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject

import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.PhotoNeeded

class GetDropoffActionsForArchiveOrderUseCase @Inject constructor(
    private val sortActionsUseCase: SortActionsUseCase,
) {
    operator fun invoke(
        order: Order?,
        uploadInProgress: OrderActionsUseCase.UploadInProgress
    ): List<Action> {
        val actions = ArrayList<Action>()
        order?.let {
            // The photo step is skipped only when photoNeededAt is present and neither pickup nor
            // dropoff is OPTIONAL or REQUIRED; a null photoNeededAt still adds the action.
            if (it.photoNeededAt?.atPickUp != PhotoNeeded.OPTIONAL &&
                it.photoNeededAt?.atPickUp != PhotoNeeded.REQUIRED &&
                it.photoNeededAt?.atDropOff != PhotoNeeded.OPTIONAL &&
                it.photoNeededAt?.atDropOff != PhotoNeeded.REQUIRED &&
                it.photoNeededAt != null
            ) {
                return sortActionsUseCase(actions.toList())
            } else {
                // Done if either stage's photo was uploaded locally or photosCount is positive,
                // e.g. photosCount 2 with no local flags gives true.
                val uploaded =
                    it.localInfo?.pictureIsUploadedAtPickup == true || it.localInfo?.pictureIsUploadedAtDropoff == true || (it.photosCount
                        ?: 0) > 0
                actions.add(
                    Action.UploadPictureAction(
                        false,
                        isLoading = uploadInProgress.picture,
                        isDone = uploaded,
                        alreadyLoadedCount = it.photosCount ?: 0
                    )
                )
            }
        }
        return sortActionsUseCase(actions.toList())
    }
}
