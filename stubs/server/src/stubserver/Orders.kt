// Stand-in for the driver backend: order status rules and the computed orders state, route and history.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/** The result of one order operation, sent as {code, message, details, error_code}. */
class Outcome(val code: Int, val message: String = "Success", val errorCode: String? = null) {
    val ok: Boolean get() = code in 200..299
}

private val OK = Outcome(200)
private fun violation(what: String) = Outcome(412, what, "status_change_violation")
private fun notYours() = Outcome(403, "Order is not assigned to you")

/** Orders of the driver's tenant; orders of other tenants do not exist for this driver. */
fun StubState.visibleOrder(d: Driver, id: String?): StubOrder? =
    id?.let(orders::get)?.takeIf { it.tenantId.equals(d.tenantId, true) }

/** set-status: accepted, unassigned, picked_up, completed, food_not_ready. */
fun StubState.setStatus(d: Driver, o: StubOrder, status: String, now: LocalDateTime = LocalDateTime.now()): Outcome {
    val mine = o.driver == d.login
    val taken = o.driver != null && !mine
    if (o.finished) return violation("Order is already ${o.status}")
    return when (status) {
        "accepted" -> when {
            taken && o.status == "assigned" -> Outcome(403, "Order is assigned to another driver")
            taken -> Outcome(412, "Order was already accepted by another driver", "already_accepted")
            o.status == "unassigned" || o.status == "assigned" -> {
                if (o.driver == null) o.setTime("lastAssignedAt", now)
                o.driver = d.login; o.status = "accepted"; OK
            }
            o.status == "accepted" -> OK
            o.status == "picked_up" -> { // "pickup not completed": back to accepted
                o.status = "accepted"; o.apiStatus = "TRANSIT_TO_PICKUP"; o.setTime("lastPickedUpAt", null); OK
            }
            else -> violation("Can't accept an order that is ${o.status}")
        }
        "unassigned" -> when {
            !mine -> notYours()
            o.status == "assigned" || o.status == "accepted" -> {
                o.driver = null; o.status = "unassigned"; o.apiStatus = "SUBMITTED"; OK
            }
            else -> Outcome(412, "A picked up order can't be declined", "decline_order_violation")
        }
        "picked_up" -> when {
            !mine -> notYours()
            o.status == "accepted" -> {
                o.status = "picked_up"; o.apiStatus = "AT_PICKUP"
                if (o.time("pickupCheckInAt") == null) o.setTime("pickupCheckInAt", now)
                o.setTime("lastPickedUpAt", now)
                o.obj("markers").addProperty("readiness", "READY"); OK
            }
            else -> violation("Can't pick up an order that is ${o.status}")
        }
        "completed" -> when {
            !mine -> notYours()
            o.status == "picked_up" -> { o.status = "completed"; o.apiStatus = null; o.setTime("finishedAt", now); OK }
            else -> violation("Can't complete an order that is ${o.status}")
        }
        "food_not_ready" -> when {
            !mine -> notYours()
            o.status == "assigned" || o.status == "accepted" -> {
                o.apiStatus = "FOOD_NOT_READY"; o.obj("markers").addProperty("readiness", "NOT_READY")
                o.obj("flags").addProperty("wasReadyForPickup", false); OK
            }
            else -> violation("Food readiness can't change for an order that is ${o.status}")
        }
        else -> Outcome(400, "Unknown status $status", "bad_request")
    }
}

/** in-transit: an accepted order heads to its pickup, a picked up one to its dropoff. */
fun StubState.inTransit(d: Driver, o: StubOrder): Outcome = when {
    o.driver != d.login -> notYours()
    o.status == "accepted" -> OK.also { o.apiStatus = "TRANSIT_TO_PICKUP" }
    o.status == "picked_up" -> OK.also { o.apiStatus = "TRANSIT_TO_DROPOFF" }
    else -> violation("Order is ${o.status}")
}

/** One batch item: status ACCEPTED, PICKED_UP, TRANSIT_TO_DROPOFF or COMPLETED. */
fun StubState.batchItem(d: Driver, id: String?, status: String?): Outcome {
    val o = visibleOrder(d, id) ?: return Outcome(404, "Order not found", "not_found")
    return when (status) {
        "ACCEPTED", "PICKED_UP", "COMPLETED" -> setStatus(d, o, status.lowercase())
        "TRANSIT_TO_DROPOFF" -> if (o.status == "picked_up") inTransit(d, o) else violation("Order is ${o.status}")
        else -> Outcome(400, "Unknown status $status", "bad_request")
    }
}

/** return: with inProgress the order stays current (RETURN_IN_PROGRESS); otherwise it ends as cancelled. */
fun StubState.returnOrder(d: Driver, o: StubOrder, reason: String?, comment: String?, inProgress: Boolean?): Outcome {
    if (reason !in setOf("RecipientUnverified", "DestinationUnreachable")) return Outcome(400, "Unknown reason $reason", "bad_request")
    if (o.driver != d.login) return notYours()
    if (o.status != "picked_up") return violation("Only a picked up order can be returned")
    o.returnReason = reason; o.returnComment = comment
    if (inProgress == true) o.apiStatus = "RETURN_IN_PROGRESS"
    else { o.status = "cancelled"; o.apiStatus = null; o.setTime("finishedAt", LocalDateTime.now()) }
    return OK
}

/** The order as sent to this driver, with the driver's distance to the pickup computed from their coordinates. */
fun orderJson(o: StubOrder, d: Driver): JsonObject {
    val j = o.json.deepCopy()
    val lat = d.latitude; val lon = d.longitude
    val p = j.obj("pickup")
    if (lat != null && lon != null && p.has("latitude") && p.has("longitude")) {
        val km = haversineKm(lat, lon, p["latitude"].asDouble, p["longitude"].asDouble)
        val v = if (j.str("distanceUnit") == "KILOMETRE") km else km / 1.609344
        j.obj("distances").addProperty("driverDistance", (v * 10).roundToLong() / 10.0)
    }
    return j
}

private fun haversineKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = Math.PI / 180
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}

fun StubState.currentOrders(d: Driver): List<StubOrder> =
    orders.values.filter { it.driver == d.login && !it.finished }.sortedBy { it.time("deliverBy") }

fun StubState.unassignedOrders(d: Driver): List<StubOrder> =
    orders.values.filter { it.status == "unassigned" && it.driver == null && it.tenantId.equals(d.tenantId, true) }
        .sortedBy { it.time("deliverBy") }

/**
 * The route of the driver's accepted and picked up orders: one PICKUP and one DROPOFF item per order, ordered
 * by time (pickupBy / deliverBy); neighbouring items at the same place (same pickup id, same dropoff address)
 * form one stop. A picked up order's pickup is VISITED.
 */
fun StubState.route(d: Driver): JsonArray {
    class Item(val type: String, val place: String, val at: LocalDateTime, val json: JsonObject)
    val items = currentOrders(d).filter { it.status == "accepted" || it.status == "picked_up" }.flatMap { o ->
        val pickupBy = o.time("pickupBy") ?: o.time("deliverBy") ?: LocalDateTime.now()
        val deliverBy = o.time("deliverBy") ?: pickupBy
        fun item(type: String, place: String, at: LocalDateTime, status: String) = Item(type, place, at, JsonObject().apply {
            addProperty("date", formatTime(at)); addProperty("orderId", o.id); addProperty("orderNumber", o.number)
            addProperty("status", status); addProperty("type", type)
            add("timestamps", JsonObject().apply {
                addProperty("deliverBy", formatTime(deliverBy)); addProperty("pickupBy", formatTime(pickupBy))
            })
        })
        val drop = o.obj("dropoff")
        listOf(
            item("PICKUP", "p:" + (o.obj("pickup").str("id") ?: o.obj("pickup").str("address")), pickupBy,
                if (o.status == "picked_up") "VISITED" else "OPEN"),
            item("DROPOFF", "d:" + (drop.str("address") ?: o.id), deliverBy, "OPEN"),
        )
    }.sortedWith(compareBy<Item> { it.at }.thenBy { if (it.type == "PICKUP") 0 else 1 })
    val stops = JsonArray()
    var lastKey: String? = null
    for (it in items) {
        val key = it.type + it.place
        if (key != lastKey) stops.add(JsonObject().apply { add("group", JsonArray()) })
        stops.last().asJsonObject.getAsJsonArray("group").add(it.json)
        lastKey = key
    }
    return stops
}

fun StubState.ordersState(d: Driver): JsonObject = JsonObject().apply {
    add("currentOrders", JsonArray().also { a -> currentOrders(d).forEach { a.add(orderJson(it, d)) } })
    add("route", JsonObject().apply { add("stops", route(d)) })
    add("unassignedOrders", JsonArray().also { a -> unassignedOrders(d).forEach { a.add(orderJson(it, d)) } })
}

/** The driver's orders finished on [date] (completed or cancelled), newest first, and the sums of the completed ones. */
fun StubState.history(d: Driver, date: LocalDate): JsonObject {
    val done = orders.values.filter { it.driver == d.login && it.finishedOn(date) }.sortedByDescending { it.time("finishedAt") }
    val completed = done.filter { it.status == "completed" || it.status == "comp_for_arriving" }
    fun sum(key: String) = completed.sumOf { it.obj("payments").get(key)?.takeUnless { v -> v.isJsonNull }?.asDouble ?: 0.0 }
    return JsonObject().apply {
        add("finishedOrders", JsonArray().also { a -> done.forEach { a.add(orderJson(it, d)) } })
        add("summary", JsonObject().apply {
            addProperty("completedCount", completed.size)
            addProperty("driverPay", (sum("driverPay") * 100).roundToLong() / 100.0)
            addProperty("tips", (sum("tip") * 100).roundToLong() / 100.0)
        })
    }
}
