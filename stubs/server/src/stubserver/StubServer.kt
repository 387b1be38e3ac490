// Stand-in for the driver backend: the HTTPS server, request routing and the shared response helpers.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * The stand-in server. Serves, by Host header: server-info.example (company lookup), server-list.example
 * (all companies) and everything else as the company's own server (/app-portal/..., /images/..., /files/...).
 */
class StubServer(data: StubData = StubData.load()) {
    val state = StubState(data)
    private val web = MockWebServer()

    @Volatile var port: Int = -1
        private set

    /** The company record's url (the app's serverUrl): this server, by the name localhost. */
    val companyUrl: String get() = "https://localhost:$port"

    fun start(port: Int = 443): StubServer = apply {
        web.useHttps(StubTls.serverCertificates.sslSocketFactory(), false)
        web.protocols = listOf(Protocol.HTTP_1_1)
        web.dispatcher = StubDispatcher(state) { companyUrl }
        web.start(port)
        this.port = web.port
    }

    fun stop() = web.shutdown()
}

internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** One request being answered; [driver] is set for routes that need a session. */
internal class Call(
    val state: StubState,
    val base: String,
    val method: String,
    val url: HttpUrl,
    val headers: Headers,
    val body: ByteArray,
) {
    lateinit var driver: Driver

    fun q(name: String): String? = url.queryParameter(name)
    fun bodyJson(): JsonElement? = runCatching { JsonParser.parseString(body.toString(Charsets.UTF_8)) }.getOrNull()
    fun bodyObj(): JsonObject? = bodyJson()?.takeIf { it.isJsonObject }?.asJsonObject

    fun send(code: Int, body: Any?): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body).replace("{base}", base))

    /** The SuccessResponse/ErrorResponse shape: {code: "412", message, details, error_code}. */
    fun result(code: Int, message: String = "Success", errorCode: String? = null, details: String? = null) =
        send(code, linkedMapOf("code" to "$code", "message" to message, "details" to details, "error_code" to errorCode))

    fun result(o: Outcome) = result(o.code, o.message, o.errorCode)
    fun empty(code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
    fun bytes(contentType: String, bytes: ByteArray): MockResponse =
        MockResponse().setHeader("Content-Type", contentType).setBody(Buffer().write(bytes))
}

private class Route(val method: String, val path: Regex, val session: Boolean, val handle: Call.(List<String>) -> MockResponse)

private fun get(path: String, session: Boolean = true, h: Call.(List<String>) -> MockResponse) = Route("GET", Regex(path), session, h)
private fun post(path: String, session: Boolean = true, h: Call.(List<String>) -> MockResponse) = Route("POST", Regex(path), session, h)
private fun patch(path: String, h: Call.(List<String>) -> MockResponse) = Route("PATCH", Regex(path), true, h)

/** Paths under /app-portal/ (the app's base URL is "{serverUrl}/app-portal/"). */
private val ROUTES = listOf(
    get("api/login.json", session = false) { login() },
    post("api/password-recovery", session = false) { passwordRecovery() },
    post("api/password-update", session = false) { passwordUpdate() },
    get("api/logout.json", session = false) { logout() },
    get("rest/driver/driver") { driverInfo() },
    post("rest/driver/driver/photo-image") { driverPhoto() },
    get("rest/driver/driver/set-visible") { setVisible(true) },
    get("rest/driver/driver/set-invisible") { setVisible(false) },
    get("rest/driver/driver/set-coordinates") { setCoordinates() },
    get("rest/driver/driver/set-android-token") { setAndroidToken() },
    get("rest/driver/driver/check-list") { checkList() },
    get("rest/driver/driver/vehicle-type") { send(200, mapOf("vehicleType" to driver.deliveryType)) },
    post("rest/driver/driver/set-vehicle-type") { setVehicleType() },
    get("rest/driver/orders/state") { send(200, state.ordersState(driver)) },
    post("rest/driver/orders/batch") { batch() },
    get("rest/driver/grouped-route") { send(200, mapOf("stops" to state.route(driver))) },
    get("rest/driver/order/set-status") { setOrderStatus() },
    get("rest/driver/order/history") { history() },
    post("rest/driver/order/photo-image") { orderUpload("order-photo") },
    post("rest/driver/order/signature-image") { orderUpload("signature") },
    post("rest/driver/order/id-image") { orderUpload("id-image") },
    post("rest/driver/order") { updateOrder() },
    post("rest/driver/order/in-transit") { withMyOrder(q("orderId")) { result(state.inTransit(driver, it)) } },
    post("rest/driver/event") { driverEvent() },
    patch("rest/driver/order/customer-id-details") { customerIdDetails() },
    patch("rest/driver/order/([^/]+)/additional-details") { additionalDetails(it[0]) },
    post("rest/driver/order/([^/]+)/add-tip") { addTip(it[0]) },
    post("rest/driver/order/([^/]+)/return") { returnOrder(it[0]) },
    get("rest/property") { property() },
    get("rest/chat/token") { chatToken() },
    get("rest/chat/channel/dispatcher") { dispatcherChannel(create = q("create") == "true") },
    post("rest/chat/channel/dispatcher") { dispatcherChannel(create = true) },
    get("rest/chat/channel/dispatcher/markActive") { markActive() },
    get("rest/chat/channel/order/([^/]+)") { orderChannel(it[0]) },
)

private class StubDispatcher(private val state: StubState, private val base: () -> String) : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(state) {
        try {
            handle(request)
        } catch (e: Exception) {
            MockResponse().setResponseCode(500).setBody(gson.toJson(mapOf("code" to "500", "message" to e.toString())))
        }
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val host = (request.getHeader("Host") ?: request.getHeader(":authority") ?: "").substringBefore(':').lowercase()
        val method = request.method ?: "GET"
        val url = ("https://stub" + (request.path ?: "/")).toHttpUrl()
        val body = request.body.readByteArray()
        state.requests += LoggedRequest(method, host, request.path ?: "/", body.size)
        state.takeFailure(host, url.encodedPath)?.let { f ->
            return MockResponse().setResponseCode(f.code).setHeader("Content-Type", "application/json; charset=utf-8")
                .apply { f.retryAfter?.let { setHeader("Retry-After", it) } }
                .setBody(f.body ?: gson.toJson(mapOf("code" to "${f.code}", "message" to "Injected failure")))
        }
        val call = Call(state, base(), method, url, request.headers, body)
        return when (host) {
            "server-info.example" -> call.serverInfo()
            "server-list.example" -> call.serverList()
            else -> route(call)
        }
    }

    private fun route(call: Call): MockResponse {
        val segments = call.url.pathSegments
        when (segments.firstOrNull()) {
            "images" -> return call.bytes("image/png", pngImage(segments.last().removeSuffix(".png")))
            "files" -> return call.file(segments.last())
            "app-portal" -> {}
            else -> return call.result(404, "Not found", "not_found")
        }
        val rel = segments.drop(1).joinToString("/")
        val matching = ROUTES.mapNotNull { r -> r.path.matchEntire(rel)?.let { r to it.groupValues.drop(1) } }
        if (matching.isEmpty()) return call.result(404, "No such endpoint: $rel", "not_found")
        val (r, groups) = matching.firstOrNull { it.first.method == call.method }
            ?: return call.result(405, "Method ${call.method} not allowed", "method_not_allowed")
        if (r.session) {
            call.driver = state.driverOf(call.q("session")) ?: return call.result(401, "Unknown or expired session", "unauthorized")
        }
        return r.handle(call, groups)
    }
}
