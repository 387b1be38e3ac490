// Stand-in for the driver backend: the in-memory store every answer is computed from, with hooks for tests.
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.util.UUID

class Upload(
    val id: String,
    val kind: String, // driver-photo, order-photo, signature, id-image
    val driver: String,
    val orderId: String?,
    val fileType: String?,
    val contentType: String?,
    val bytes: ByteArray,
    val at: LocalDateTime = LocalDateTime.now(),
)

/** A chat channel record: one dispatcher channel per driver, one channel per order. */
class Channel(
    val url: String,
    var name: String,
    val driver: String,
    val orderId: String?,
    var archived: Boolean = false,
    var unreadMessageCount: Int = 0,
    var lastActiveAt: LocalDateTime? = null,
    val createdAt: LocalDateTime = LocalDateTime.now(),
)

class Failure(val path: String, val host: String?, var remaining: Int, val code: Int, val retryAfter: Int?, val body: String?)

class LoggedRequest(val method: String, val host: String, val path: String, val bodySize: Int, val at: LocalDateTime = LocalDateTime.now())

/**
 * Everything the server knows. Maps and lists are plain mutable collections: tests may read and change them,
 * ideally inside [edit] (the server handles each request while holding this object's lock).
 */
class StubState(data: StubData) {
    val companies: MutableList<Company> = data.companies.toMutableList()
    val drivers: MutableMap<String, Driver> = LinkedHashMap(data.drivers.associateBy { it.login })
    val orders: MutableMap<String, StubOrder> = LinkedHashMap(data.orders.associateBy { it.id })
    val settings: MutableMap<String, JsonObject> = LinkedHashMap(data.settings)
    val checkLists: MutableMap<String, JsonArray> = LinkedHashMap(data.checkLists)
    /** Session key → driver login. */
    val sessions: MutableMap<String, String> = LinkedHashMap()
    /** Channel URL → channel. */
    val channels: MutableMap<String, Channel> = LinkedHashMap(data.channels.associateBy { it.url })
    val uploads: MutableList<Upload> = mutableListOf()
    val failures: MutableList<Failure> = mutableListOf()
    val requests: MutableList<LoggedRequest> = mutableListOf()
    /** While set, the history endpoint answers 429 with this Retry-After (seconds). */
    @Volatile var historyRetryAfter: Int? = null
    /** When set, the company lookup demands exactly "Authorization: Bearer <this>"; otherwise any bearer token passes. */
    @Volatile var bearerToken: String? = null

    fun <T> edit(block: StubState.() -> T): T = synchronized(this) { block() }

    fun newSession(login: String): String = edit {
        require(login in drivers) { "unknown driver $login" }
        UUID.randomUUID().toString().replace("-", "").also { sessions[it] = login }
    }

    fun dropSession(key: String): Boolean = edit { sessions.remove(key) != null }
    fun dropSessions(login: String): Int = edit { sessions.keys.filter { sessions[it] == login }.onEach { sessions.remove(it) }.size }
    fun sessionsOf(login: String): List<String> = edit { sessions.filterValues { it == login }.keys.toList() }

    /** The next [times] requests whose path ends with [path] (and whose Host is [host], if given) get [code]. */
    fun failNext(path: String, times: Int = 1, code: Int = 500, retryAfter: Int? = null, body: String? = null, host: String? = null) =
        edit { failures += Failure(path, host, times, code, retryAfter, body) }

    internal fun takeFailure(host: String, path: String): Failure? =
        failures.firstOrNull { it.remaining > 0 && path.endsWith(it.path) && (it.host == null || it.host == host) }
            ?.also { it.remaining--; if (it.remaining == 0) failures.remove(it) }

    fun driverOf(session: String?): Driver? = edit { session?.let(sessions::get)?.let(drivers::get) }
    fun order(id: String): StubOrder? = orders[id]
    fun companyOf(tenantId: String): Company? = companies.firstOrNull { it.tenantId.equals(tenantId, true) }
    fun settingsOf(tenantId: String): JsonObject? = settings[tenantId.lowercase()]

    fun dispatcherChannel(login: String): Channel? = channels.values.firstOrNull { it.driver == login && it.orderId == null }
    fun orderChannel(orderId: String): Channel? = channels.values.firstOrNull { it.orderId == orderId }

    internal fun openDispatcherChannel(d: Driver): Channel = dispatcherChannel(d.login)
        ?: Channel("dispatcher_${d.tenantId}_${d.login}", "Dispatcher", d.login, null).also { channels[it.url] = it }

    internal fun openOrderChannel(d: Driver, o: StubOrder): Channel = orderChannel(o.id)
        ?: Channel("order_${o.tenantId}_${o.id}", "Order #${o.number}", d.login, o.id).also { channels[it.url] = it }

    internal fun addUpload(kind: String, d: Driver, orderId: String?, fileType: String?, contentType: String?, bytes: ByteArray) =
        Upload("u${uploads.size + 1}", kind, d.login, orderId, fileType, contentType, bytes).also { uploads += it }
}
