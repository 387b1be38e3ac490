/*
 * Decides whether completing one drop-off should offer a bulk completion of other orders. Orders
 * in transit to drop-off are narrowed in turn by filterListOrdersByFiveMinutesDate against the
 * order's completeDateAsDate, by filterListOrderNoAction, and by
 * filterListOrderByAddressAndLocation against the completed order. Success carries the remaining
 * list only when it holds at least five orders.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import ru.zalnotia.gr.driver.domain.entities.BarcodeRequired
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.PhotoNeeded
import ru.zalnotia.gr.driver.utils.filterListOrderByAddressAndLocation
import ru.zalnotia.gr.driver.utils.filterListOrdersByFiveMinutesDate

class GetResultBulkCompleteDropOffUseCase @Inject constructor() {

    sealed class Result {
        object NotBulkCompleteDropOff : Result()
        data class Success(val listOrder: List<Order>):Result()
    }

    suspend operator fun invoke(
        listOrders: List<Order>,
        order: Order
    ): Result {
        // This holds every entry with the same id as the given order, so it may be empty. It
        // serves as the reference for the address and location filter.
        val orderCompleted = listOrders.filter { it.id == order.id }

        val list = listOrders.filter { it.apiStatus == OrderApiStatus.TRANSIT_TO_DROPOFF }

        val filterListOrdersByFiveMinutesDate =
            filterListOrdersByFiveMinutesDate(
                list,
                order.completeDateAsDate
            )

        val filterListOrderNoAction =
            filterListOrderNoAction(
                filterListOrdersByFiveMinutesDate
            )

        val filterListOrderByAddressAndLocation =
            filterListOrderByAddressAndLocation(
                filterListOrderNoAction,
                orderCompleted
            )

        // For example, 4 remaining orders give NotBulkCompleteDropOff, while 5 give Success.
        if (filterListOrderByAddressAndLocation.size < 5) {
            return Result.NotBulkCompleteDropOff
        }

        return Result.Success(filterListOrderByAddressAndLocation)
    }


    /**
     * Keeps orders with no drop-off obligation: the photo is absent, NONE or OPTIONAL, there is no
     * liquor or possible liquor, the barcode is NONE, and no signature is required.
     */
    private fun filterListOrderNoAction(listOrders: List<Order>): List<Order> {

        val filterPhotoOrder = listOrders.filter {
            it.photoNeededAt?.atDropOff == null
                    || it.photoNeededAt?.atDropOff == PhotoNeeded.NONE
                    || it.photoNeededAt?.atDropOff == PhotoNeeded.OPTIONAL
        }

        val filterEbt = filterPhotoOrder.filter {
            !it.liquor && !it.liquorPossible
        }

        // The takeIf step is non-null only when localInfo exists, has no dob and the ID is not
        // scanned. Orders with null localInfo are therefore dropped here.
        val filterAudit = filterEbt.filter {
            it.localInfo?.takeIf { info ->
                info.dob == null && !info.idIsScanned
            } != null
        }

        val filterBarcodeRequired = filterAudit.filter {
            it.barcodeRequired == BarcodeRequired.NONE
        }

        val filterCustomerSignatureRequired = filterBarcodeRequired.filter {
            // A null customerSignatureRequired is treated as not required.
            it.customerSignatureRequired != true
        }

        val filterLiquorPossible = filterCustomerSignatureRequired.filter {
            !it.liquorPossible
        }

        return filterLiquorPossible
    }
}
