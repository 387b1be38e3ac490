// Stand-in for the driver backend: the endpoint handlers (company lookup, login, driver, orders, uploads, chat).
package stubserver

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.UUID
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

private fun norm(name: String) = name.replace(" ", "").lowercase()

/**
 * Every company gets the same url, the call's base, plus its own name and tenantId.
 */
private fun Call.companyJson(c: Company) = linkedMapOf("name" to c.name, "url" to base, "tenantId" to c.tenantId)

internal fun Call.serverInfo(): MockResponse {
    val auth = headers["Authorization"]
    val expected = state.bearerToken
    // A bearer header is always required; when state.bearerToken is null any "Bearer " value
    // passes, otherwise it must match exactly, so an expected abc needs "Bearer abc".
    if (auth == null || !auth.startsWith("Bearer ") || (expected != null && auth != "Bearer $expected")) {
        return result(401, "Missing or wrong API token", "unauthorized")
    }
    val name = q("company")?.takeIf { it.isNotBlank() } ?: return result(400, "company is required", "bad_request")
    // Matches by name with spaces dropped and case ignored ("North Side" finds "northside"), or by
    // tenantId ignoring case after trimming, so " T1 " finds tenant t1.
    val c = state.companies.firstOrNull { norm(it.name) == norm(name) || it.tenantId.equals(name.trim(), true) }
        ?: return result(404, "Unknown company $name", "not_found")
    return send(200, companyJson(c))
}

/**
 * Same company shape as serverInfo, but with no token check.
 */
internal fun Call.serverList(): MockResponse = send(200, state.companies.map { companyJson(it) })

// ---- login and account ----

private fun issueChatToken(d: Driver) {
    // "chat-" plus 32 hex digits, good for 24 hours (86,400,000 ms); each issue replaces the
    // driver's earlier token.
    d.chatToken = "chat-" + UUID.randomUUID().toString().replace("-", "")
    d.chatTokenExpiresAt = System.currentTimeMillis() + 24 * 3600 * 1000L
}

/**
 * Sent by both login and chatToken, so the two answers carry the same four chat fields.
 */
private fun chatCredentials(d: Driver) = linkedMapOf(
    "chatToken" to d.chatToken, "chatTokenExpiresAt" to d.chatTokenExpiresAt, "chatUserId" to d.chatId, "chatNickname" to d.nickname,
)

internal fun Call.login(): MockResponse {
    val login = q("u").orEmpty()
    // An exact key is tried first, then a case-insensitive match over all drivers, so "DRIVER1"
    // finds a driver keyed driver1.
    val d = state.drivers[login] ?: state.drivers.values.firstOrNull { it.login.equals(login, true) }
    // A blank tenant or the text "null" counts as absent, so the login is then accepted for any
    // tenant.
    val tenant = q("t")?.takeUnless { it.isBlank() || it == "null" }
    // Unknown login, wrong password and tenant mismatch all give the same 401, so the answer does
    // not tell which one failed.
    if (d == null || d.password != q("p") || (tenant != null && !tenant.equals(d.tenantId, true))) {
        return result(401, "Wrong login or password", "invalid_credentials")
    }
    // The source check comes after the credential check, so good credentials from another source
    // give 403, not 401.
    if (q("source") != "driver") return result(403, "This account can't log in from source ${q("source")}", "invalid_source")
    d.userAgent = headers["User-Agent"]
    // Each login opens a new session and reissues the chat token; the answer merges the session
    // key and the password-change flag with the chat fields.
    val key = state.newSession(d.login)
    issueChatToken(d)
    return send(200, linkedMapOf<String, Any?>("result" to key, "requirePasswordChange" to d.requirePasswordChange) + chatCredentials(d))
}

internal fun Call.passwordRecovery(): MockResponse {
    // The body may be a JSON string holding the login; anything that is not a JSON primitive is
    // read as raw text and trimmed.
    val login = bodyJson()?.takeIf { it.isJsonPrimitive }?.asString ?: body.toString(Charsets.UTF_8).trim()
    val tenant = q("t")?.takeUnless { it.isBlank() || it == "null" }
    // Unlike login, recovery finds the driver only by exact key.
    val d = state.drivers[login]?.takeIf { tenant == null || it.tenantId.equals(tenant, true) }
        ?: return result(404, "Unknown login", "not_found")
    val phone = d.phone?.takeIf { it.isNotBlank() } ?: return result(403, "The driver has no phone number", "no_phone")
    // nextInt(900000) gives 0 to 899999, so the code has six digits, 100000 to 999999; the answer
    // shows only the phone's last four digits.
    d.recoveryCode = (100000 + Random.nextInt(900000)).toString()
    return result(200, "Code sent to ***${phone.takeLast(4)}")
}

internal fun Call.passwordUpdate(): MockResponse {
    val b = bodyObj() ?: return result(400, "Body expected", "bad_request")
    val d = state.drivers[b.str("login").orEmpty()] ?: return result(404, "Unknown login", "not_found")
    // A missing code is rejected before the comparison, so a driver with no stored code can never
    // match.
    if (b.str("code") == null || b.str("code") != d.recoveryCode) return result(400, "Wrong verification code", "wrong_code")
    val password = b.str("password")
    if (password.isNullOrBlank() || password != b.str("repeatPassword")) return result(400, "Passwords differ or are empty", "bad_password")
    d.password = password
    // The code is single use: it is cleared along with the forced password change.
    d.recoveryCode = null
    d.requirePasswordChange = false
    return empty(202)
}

internal fun Call.logout(): MockResponse {
    // Always answers 200; the push token is dropped only when the request names the very token
    // stored, so a different token leaves the stored one.
    val login = q("session")?.let { state.sessions.remove(it) }
    val d = login?.let(state.drivers::get)
    if (d != null && q("token") != null && q("token") == d.androidToken) d.androidToken = null
    return empty(200)
}

// ---- driver ----

internal fun Call.driverInfo(): MockResponse {
    val d = driver
    // photo is null only when there is neither url nor status; a url without a status is reported
    // as APPROVED.
    val photo = if (d.photoUrl == null && d.photoStatus == null) null
    else linkedMapOf("url" to d.photoUrl, "status" to (d.photoStatus ?: "APPROVED"))
    return send(200, linkedMapOf(
        "firstName" to d.firstName, "lastName" to d.lastName, "userName" to d.login, "rating" to d.rating,
        "photo" to photo, "deliveryType" to d.deliveryType, "links" to d.links,
    ))
}

private fun Call.multipartPart(name: String): Pair<String?, ByteArray>? {
    // Null when the Content-Type has no boundary or no part has the name; otherwise that part's
    // own Content-Type and its bytes.
    val boundary = headers["Content-Type"]?.toMediaTypeOrNull()?.parameter("boundary") ?: return null
    MultipartReader(Buffer().write(body), boundary).use { reader ->
        while (true) {
            val part = reader.nextPart() ?: return null
            // Accepts name=data or name="data" followed by ";" or the end, so a part named
            // datafile does not match.
            if (Regex("""name="?$name"?(;|$)""").containsMatchIn(part.headers["Content-Disposition"].orEmpty())) {
                return part.headers["Content-Type"] to part.body.readByteArray()
            }
        }
    }
}

internal fun Call.driverPhoto(): MockResponse {
    val (type, bytes) = multipartPart("data")?.takeIf { it.second.isNotEmpty() }
        ?: return result(400, "Multipart part 'data' expected", "bad_request")
    // The upload's id becomes the last part of the photo url that file serves, and the photo waits
    // in BEING_REVIEWED.
    val upload = state.addUpload("driver-photo", driver, null, null, type, bytes)
    driver.photoUrl = "{base}/files/${upload.id}"
    driver.photoStatus = "BEING_REVIEWED"
    return result(200)
}

internal fun Call.setVisible(visible: Boolean): MockResponse {
    // Only going visible is blocked by a licence or insurance issue; going invisible always
    // succeeds.
    if (visible && driver.licenseInsuranceIssue) {
        return result(403, "License and/or insurance expired or missing", "license_insurance_issue")
    }
    driver.visible = visible
    return result(200)
}

internal fun Call.setCoordinates(): MockResponse {
    val lat = q("latitude")?.toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
    val lon = q("longitude")?.toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
    // An unparsable value and an out-of-range one both give 400, so latitude 91 is refused like
    // latitude abc.
    if (lat == null || lon == null) return result(400, "latitude and longitude expected", "bad_request")
    driver.latitude = lat
    driver.longitude = lon
    return result(200)
}

internal fun Call.setAndroidToken(): MockResponse {
    // A blank token is refused; a new one replaces any earlier token.
    driver.androidToken = q("token")?.takeIf { it.isNotBlank() } ?: return result(400, "token expected", "bad_request")
    return result(200)
}

internal fun Call.setVehicleType(): MockResponse {
    // Case matters, so car gives 400.
    val type = q("vehicleType")?.takeIf { it in setOf("WALKING", "BICYCLE", "MOTORCYCLE", "CAR") }
        ?: return result(400, "Unknown vehicle type ${q("vehicleType")}", "bad_request")
    driver.deliveryType = type
    return result(200)
}

/**
 * Checklists are keyed by lower-case tenant id; a tenant without one gets an empty list, not 404.
 */
internal fun Call.checkList(): MockResponse = send(200, mapOf("checkList" to (state.checkLists[driver.tenantId.lowercase()] ?: emptyList<Any>())))

/**
 * Unlike checkList, a tenant without settings gets 404.
 */
internal fun Call.property(): MockResponse =
    state.settingsOf(driver.tenantId)?.let { send(200, it) } ?: result(404, "No settings for tenant ${driver.tenantId}", "not_found")

// ---- orders ----

/** The order named by [id] when it is this driver's: 404 if it doesn't exist for them, 403 if another driver's. */
internal fun Call.withMyOrder(id: String?, block: (StubOrder) -> MockResponse): MockResponse {
    // visibleOrder decides which orders the driver can see at all; block runs only after both
    // checks, so handlers built on this change nothing on a foreign order.
    val o = state.visibleOrder(driver, id) ?: return result(404, "Order not found", "not_found")
    if (o.driver != driver.login) return result(403, "Order is not assigned to you", "forbidden")
    return block(o)
}

internal fun Call.setOrderStatus(): MockResponse {
    // There is no assignment check here; state.setStatus gets the driver and the order and decides
    // the outcome, which result turns into the answer.
    val o = state.visibleOrder(driver, q("orderId")) ?: return result(404, "Order not found", "not_found")
    val status = q("status") ?: return result(400, "status expected", "bad_request")
    return result(state.setStatus(driver, o, status))
}

internal fun Call.history(): MockResponse {
    // While state.historyRetryAfter is set, every history call gets 429 with that Retry-After
    // value, before the date is even read.
    state.historyRetryAfter?.let {
        return result(429, "Too many requests", "too_many_requests").setHeader("Retry-After", it)
    }
    // The date must be YYYY-MM-DD as LocalDate.parse reads it; anything else gives 400.
    val date = q("date")?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        ?: return result(400, "date=YYYY-MM-DD expected", "bad_request")
    return send(200, state.history(driver, date))
}

internal fun Call.batch(): MockResponse {
    val items = bodyJson()?.takeIf { it.isJsonArray }?.asJsonArray ?: return result(400, "A JSON list expected", "bad_request")
    // Items are handled one by one: a non-object item becomes an empty object, so its id and
    // status are null and state.batchItem decides that outcome; the batch as a whole still answers
    // 200.
    val results = items.map { e ->
        val item = e.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val outcome = state.batchItem(driver, item.str("id"), item.str("status"))
        // A missing id is echoed back as an empty string.
        linkedMapOf("id" to item.str("id").orEmpty(), "result" to linkedMapOf(
            "message" to outcome.message, "details" to null, "error_code" to outcome.errorCode,
        ))
    }
    return send(200, mapOf("result" to results))
}

internal fun Call.orderUpload(kind: String): MockResponse = withMyOrder(q("orderId")) { o ->
    if (body.isEmpty()) return@withMyOrder result(400, "Image bytes expected", "bad_request")
    val fileType = q("fileType")
    when (kind) {
        "order-photo" -> {
            // fileType picks the side: pickup photos count under atPickup, drop-off photos under
            // atDropoff, so a second drop-off photo makes photosCount.atDropoff 2.
            val side = when (fileType) {
                "order-photo-at-pick-up" -> "atPickup"
                "order-photo" -> "atDropoff"
                else -> return@withMyOrder result(400, "Unknown fileType $fileType", "bad_request")
            }
            val counts = o.obj("photosCount")
            // A missing or JSON-null count starts from 0.
            counts.addProperty(side, (counts.get(side)?.takeUnless { it.isJsonNull }?.asInt ?: 0) + 1)
            o.obj("flags", "photoLoaded").addProperty(side, true)
        }
        "signature" -> o.obj("flags").addProperty("signatureLoaded", true)
    }
    // Every accepted upload is recorded; a kind other than the two above only stores the file and
    // changes no flag.
    state.addUpload(kind, driver, o.id, fileType, headers["Content-Type"], body)
    result(200)
}

internal fun Call.updateOrder(): MockResponse = withMyOrder(q("orderId")) { o ->
    val b = bodyObj() ?: return@withMyOrder result(400, "Body expected", "bad_request")
    // Only fields present in the body change anything.
    b.str("signerName")?.let { o.json.addProperty("signerName", it) }
    b.str("driverNotes")?.let { o.obj("notes").addProperty("driverNotes", it) }
    (b.str("pickupBarcode") ?: b.str("barcodeAtPickup"))?.let {
        // A barcode also sets its side's barcodeLoaded flag; pickupBarcode wins over
        // barcodeAtPickup when both are sent, and dropoffBarcode over barcodeAtDelivery.
        o.barcodes["atPickup"] = it; o.obj("flags", "barcodeLoaded").addProperty("atPickup", true)
    }
    (b.str("dropoffBarcode") ?: b.str("barcodeAtDelivery"))?.let {
        o.barcodes["atDropoff"] = it; o.obj("flags", "barcodeLoaded").addProperty("atDropoff", true)
    }
    result(200)
}

internal fun Call.driverEvent(): MockResponse {
    // The order id comes from the body, so the body is checked before the order is.
    val b = bodyObj() ?: return result(400, "Body expected", "bad_request")
    return withMyOrder(b.str("orderId")) { o ->
        when (b.str("type")) {
            "DRIVER_SCANNED_CUSTOMER_ID" -> (o.customerIdDetails ?: JsonObject().also { o.customerIdDetails = it }).apply {
                // The details object is made on first use; an expiration sent as the text "null"
                // is left out.
                b.str("scannedName")?.let { addProperty("customerName", it) }
                b.str("expirationDate")?.takeUnless { it == "null" }?.let { addProperty("documentExpirationDate", it) }
            }
            "BARCODE_VERIFIED" -> o.obj("flags", "barcodeLoaded").addProperty("atPickup", true)
            "DROP_OFF_BARCODE_VERIFIED" -> o.obj("flags", "barcodeLoaded").addProperty("atDropoff", true)
            else -> return@withMyOrder result(400, "Unknown event type ${b.str("type")}", "bad_request")
        }
        // Only known event types are logged; the stored copy gets the server's time under at, and
        // the request body itself is left as it was.
        o.events += b.deepCopy().apply { addProperty("at", formatTime(LocalDateTime.now())) }
        result(200)
    }
}

internal fun Call.customerIdDetails(): MockResponse = withMyOrder(q("orderId")) { o ->
    val b = bodyObj() ?: return@withMyOrder result(400, "Body expected", "bad_request")
    val details = o.customerIdDetails ?: JsonObject().also { o.customerIdDetails = it }
    // Null values and the text "null" are skipped, so existing details are never cleared; other
    // keys overwrite what is there.
    for ((k, v) in b.entrySet()) if (!v.isJsonNull && v.asString != "null") details.add(k, v)
    result(200)
}

/** Custom selection at pickup: must be one of the pickup's options (null clears it). Answers a body whose code is 2xx. */
internal fun Call.additionalDetails(id: String): MockResponse = withMyOrder(id) { o ->
    val b = bodyObj() ?: return@withMyOrder result(400, "Body expected", "bad_request")
    val choice = b.str("customSelectionForPickup")
    // Without an options list on the pickup every call gives 400, even one that would clear the
    // choice.
    val options = o.obj("pickup").get("customSelectionForPickup")?.takeIf { it.isJsonObject }?.asJsonObject
        ?.getAsJsonArray("options")?.map { it.asString }
        ?: return@withMyOrder result(400, "This pickup has no custom selection", "bad_request", "This pickup has no custom selection")
    if (choice != null && choice !in options) {
        return@withMyOrder result(400, "Unknown option $choice", "bad_request", "Choose one of: ${options.joinToString()}")
    }
    o.customSelection = choice
    result(200)
}

internal fun Call.addTip(id: String): MockResponse {
    // Another driver's order gives 404 here, not the 403 of withMyOrder.
    val o = state.visibleOrder(driver, id)?.takeIf { it.driver == driver.login } ?: return result(404, "Order not found", "not_found")
    val amount = bodyObj()?.get("amount")?.takeUnless { it.isJsonNull }?.asDouble
    // 0 is "no tip" (the tip & signature step sends it); the tip stays as it was
    if (amount == null || amount.isNaN() || amount < 0) return result(400, "A non-negative amount expected", "bad_request")
    // Checked after the amount, so a bad amount on a tip-disabled order gives bad_request, not
    // tips_disabled.
    if (o.obj("flags").get("addTipEnabled")?.asBoolean != true) return result(400, "Tips can't be added to this order", "tips_disabled")
    val p = o.obj("payments")
    // The amount is added to both tip and total: tip 2.0, total 20.0 and amount 3.0 give 5.0 and
    // 23.0.
    for (k in listOf("tip", "total")) p.addProperty(k, (p.get(k)?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0) + amount)
    o.tipsAdded += amount
    return result(200)
}

/**
 * inProgress is passed as null unless it is exactly true or false.
 */
internal fun Call.returnOrder(id: String): MockResponse = withMyOrder(id) { o ->
    result(state.returnOrder(driver, o, q("reason"), q("comment"), q("inProgress")?.toBooleanStrictOrNull()))
}

internal fun Call.file(id: String): MockResponse {
    val u = state.uploads.firstOrNull { it.id == id } ?: return result(404, "No such file", "not_found")
    val b = u.bytes
    // The PNG or JPEG signature in the first bytes wins over the stored Content-Type; other files
    // use that type, or application/octet-stream when none was stored.
    val type = when {
        b.size > 3 && b[0] == 0x89.toByte() && b[1] == 'P'.code.toByte() -> "image/png"
        b.size > 2 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() -> "image/jpeg"
        else -> u.contentType ?: "application/octet-stream"
    }
    return bytes(type, b)
}

// ---- chat ----

internal fun Call.chatToken(): MockResponse {
    // A blocked driver or an archived dispatcher channel gets no token; a driver with no channel
    // yet still gets one.
    if (driver.chatBlocked || state.dispatcherChannel(driver.login)?.archived == true) return result(403, "Chat is archived", "chat_archived")
    issueChatToken(driver)
    return send(200, chatCredentials(driver))
}

internal fun Call.dispatcherChannel(create: Boolean): MockResponse {
    if (driver.chatBlocked) return result(403, "Chat is archived", "chat_archived")
    // With create the channel is opened or reused, and only a POST unarchives it; without create a
    // missing channel gives 404.
    val c = if (create) state.openDispatcherChannel(driver).also { if (method == "POST") it.archived = false }
    else state.dispatcherChannel(driver.login) ?: return result(404, "No dispatcher chat yet", "not_found")
    // archived is sent as the text true or false, not as a JSON boolean.
    return send(200, linkedMapOf("channelUrl" to c.url, "archived" to c.archived.toString()))
}

internal fun Call.markActive(): MockResponse {
    // With no dispatcher channel nothing changes, yet the answer is still 200.
    state.dispatcherChannel(driver.login)?.lastActiveAt = LocalDateTime.now()
    return empty(200)
}

internal fun Call.orderChannel(id: String): MockResponse = withMyOrder(id) { o ->
    val c = state.openOrderChannel(driver, o)
    // data is a JSON text holding the order id, and unreadMessageCount is the channel's count at
    // the moment of the call.
    send(200, linkedMapOf(
        "channelUrl" to c.url, "name" to c.name, "data" to gson.toJson(mapOf("orderId" to o.id)),
        "unreadMessageCount" to c.unreadMessageCount,
    ))
}
