/*
 * Converts the order-status network response into domain objects. toOrdersHolder maps the current
 * and unassigned raw orders through toOrderMap and each route stop through toStopRawInfo, which
 * turns every group entry into a StopItemRawInfo. toOrderMap flattens the nested pickup, drop-off,
 * timestamp, payment and flag blocks into one Order and hands the restaurant, photo,
 * pickup-selection and item parts to small private converters. A standalone helper formats epoch
 * milliseconds as a UTC string.
 */
package ru.zalnotia.gr.driver.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import ru.zalnotia.gr.driver.data.StopItemRawInfo
import ru.zalnotia.gr.driver.data.StopRawInfo
import ru.zalnotia.gr.driver.data.orderstatus.OrderRaw
import ru.zalnotia.gr.driver.data.orderstatus.OrderStatusResponse
import ru.zalnotia.gr.driver.data.orderstatus.Route
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.OrderItem
import ru.zalnotia.gr.driver.domain.entities.OrderReady
import ru.zalnotia.gr.driver.domain.entities.OrdersHolder
import ru.zalnotia.gr.driver.domain.entities.Restaurant

/**
 * The holder receives stops, current orders and unassigned orders, in that order, and each list
 * keeps the order and size of its source.
 */
fun OrderStatusResponse.toOrdersHolder(): OrdersHolder {

    val currentOrders = currentOrders.map {
        it.toOrderMap()
    }
    val unassignedOrders = unassignedOrders.map {
        it.toOrderMap()
    }
    // Each route stop becomes one StopRawInfo with one item per entry in its group.
    val stops = route.stops.map {
        it.toStopRawInfo()
    }

    return OrdersHolder(stops, currentOrders, unassignedOrders)
}

internal fun Route.StopRaw.toStopRawInfo(): StopRawInfo {
    val stops = group.map {
        it.toStopItemRawInfo()
    }
    return StopRawInfo(stops)
}

internal fun Route.GroupRaw.toStopItemRawInfo(): StopItemRawInfo {
    // Only the exact string PICKUP counts as a pickup; any other type, including a different
    // letter case, takes the deliverBy deadline instead.
    val isTypePickup = this.type == "PICKUP"
    val estimatedArrivalTime = if (isTypePickup) {
        this.timestamps.pickupBy
    } else {
        this.timestamps.deliverBy
    }
    // The chosen deadline, pickupBy for pickups and deliverBy for everything else, becomes the
    // item's time after parsing.
    val statusTime = parseToLocalDateTime(estimatedArrivalTime)
    return StopItemRawInfo(
        this.type,
        this.orderId,
        this.orderNumber,
        this.status,
        statusTime
    )
}


fun OrderRaw.toOrderMap(): Order {
    val apiStatusCode = apiStatus
    // The raw code is normalized through the OrderApiStatus lookup; when the lookup returns null,
    // _apiStatus becomes null and the raw string is not kept.
    val status = OrderApiStatus.fromStringCode(apiStatusCode)?.stringStatusCode
    val barcodeRequiredAt = this.pickup.flags.barcodeRequired.atPickUp
    val barcodeRequiredAtDeliver = this.pickup.flags.barcodeRequired.atDropOff
    // Both barcode flags come from the pickup's flags and collapse into one string. For example,
    // true and false give pick-up, and two false values give null.
    val barcodeRequired = getBarcodeRequiredString(barcodeRequiredAt, barcodeRequiredAtDeliver)
    // A null pickupBy becomes an empty string for date, while completeBy receives deliverBy
    // unchanged, even when it is null.
    val pickUpBy = this.timestamps.pickupBy ?: ""
    // forgotten, foodNotReadyActive, clientAgeChecked and barcode are never taken from the
    // response here. photosCount sums the two counts, so 2 at pickup and 1 at drop-off give 3,
    // while photosCountAt keeps them separate.
    return Order(
        id = this.id,
        number = this.number,
        _apiStatus = status,
        completeBy = this.timestamps.deliverBy,
        date = pickUpBy,
        _finishDate = this.timestamps.finishedAt,
        pickupEta = this.timestamps.pickupEta,
        restaurant = this.pickup.toRestaurant(),
        address = this.dropOff.address,
        latitude = this.dropOff.latitude,
        longitude = this.dropOff.longitude,
        distance = this.distances.distance,
        customerName = this.dropOff.name,
        customerPhone = this.dropOff.phone,
        notes = this.notes.dropOffNotes,
        pickupNotes = this.notes.pickupNotes,
        _paymentType = this.payments.paymentType,
        cash = this.payments.cash,
        tip = this.payments.tip,
        driverPay = this.payments.driverPay,
        total = this.payments.total,
        _status = this.status,
        farCharge = this.flags.farCharge,
        extra = this.flags.extra,
        forgotten = null,
        photosCount = photosCount.atPickup + photosCount.atDropOff,
        foodNotReadyActive = null,
        liquor = this.flags.controlledSubstances,
        liquorPossible = this.pickup.flags.controlledSubstancesPossible,
        clientAgeChecked = null,
        customerSignatureRequired = this.pickup.flags.customerSignatureRequired,
        signatureLoaded = this.flags.signatureLoaded,
        contactlessDelivery = this.flags.contactlessDelivery,
        signerNameEnabled = this.pickup.flags.signerNameEnabled,
        driverNotesEnabled = this.pickup.flags.driverNotesEnabled,
        signerName = this.signerName,
        driverNotes = this.notes.driverNotes,
        barcode = null,
        _barcodeRequired = barcodeRequired,
        pickupBarcodeLoaded = this.flags.barcodeLoaded.atPickup,
        dropoffBarcodeLoaded = this.flags.barcodeLoaded.atDropOff,
        orderItems = orderDetails?.map { it.toOrderItem() },
        distanceUnit = this.distanceUnit,
        currencyUnit = this.currencyUnit,
        subtotal = this.payments.subtotal,
        recommended = recommended,
        catering = this.flags.catering,
        photoNeededAt = flags.photoNeeded.toPhotoNeededAt(),
        photosCountAt = photosCount.toPhotosCountAt(),
        photoLoadedAt = flags.photoLoaded.toPhotoLoadedAt(),
        addTipEnabled = flags.addTipEnabled,
        orderReady = OrderReady.fromString(markers?.readiness)
    )
}

private fun OrderRaw.PhotoNeeded.toPhotoNeededAt(): Order.PhotoNeededAt {
    // The raw fields spelled atDropoff and atPickup are copied one-to-one into the differently
    // named domain fields.
    return Order.PhotoNeededAt(_atDropOff = atDropoff, _atPickUp = atPickup)
}

private fun OrderRaw.PhotosCount.toPhotosCountAt(): Order.PhotosCountAt {
    return Order.PhotosCountAt(atDropOff = atDropOff, atPickUp = atPickup)
}

private fun OrderRaw.PhotoLoaded.toPhotoLoadedAt(): Order.PhotoLoadedAt {
    return Order.PhotoLoadedAt(atDropOff = atDropoff, atPickUp = atPickup)
}

private fun OrderRaw.UnassignedRawPickup.toRestaurant(): Restaurant {
    // A null returnCash is read as false, and a missing custom selection leaves pickupData null.
    val returnCash = this.flags.returnCash ?: false
    val pickupData = this.customSelectionForPickup?.toCustomSelectionForPickup()
    // Every argument except notes is positional, so their order must match the Restaurant
    // constructor; notes is always null.
    return Restaurant(
        this.name,
        this.address,
        this.latitude,
        this.longitude,
        returnCash,
        notes = null,
        this.phone,
        pickupData
    )
}

private fun OrderRaw.CustomSelectionForPickupRaw.toCustomSelectionForPickup(): Restaurant.CustomSelectionForPickup {
    return Restaurant.CustomSelectionForPickup(title, options)
}

private fun OrderRaw.OrderItemRaw.toOrderItem(): OrderItem {
    // The arguments are positional and must follow the OrderItem constructor's order.
    return OrderItem(id, title, imageUrl, description, quantity, isChecked)
}

/**
 * Форматирует метку времени в миллисекундах в строку yyyy-MM-dd HH:mm:ss по UTC
 */
fun convertTimestampToUTC(timestamp: Long): String {
    val date = Date(timestamp)
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val timeZone = TimeZone.getTimeZone("UTC")
    // Setting the zone before formatting makes the output UTC rather than the device's zone. For
    // example, 0 gives 1970-01-01 00:00:00.
    format.timeZone = timeZone
    return format.format(date)
}

private fun getBarcodeRequiredString(pickUp: Boolean, dropOff: Boolean): String? {
    // The combined case must come first, or input with both flags true would stop at pick-up.
    return when {
        pickUp && dropOff -> "pick-up-and-drop-off"
        pickUp -> "pick-up"
        dropOff -> "drop-off"
        else -> null
    }
}
