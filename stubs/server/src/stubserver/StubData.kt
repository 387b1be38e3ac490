// Stand-in for the driver backend: the data-file model (companies, drivers, orders, tenant settings) and its loading.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** The one date-time form the server writes and reads: ISO local date-time, no zone ("2025-01-31T14:05:00"). */
val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

fun formatTime(t: LocalDateTime?): String? = t?.format(TIME_FORMAT)
fun parseTime(s: String?): LocalDateTime? = s?.let { runCatching { LocalDateTime.parse(it, TIME_FORMAT) }.getOrNull() }

private val RELATIVE = Regex("""^(today)?([+-])(\d+)([smhd])$""")

/**
 * "+30m", "-2h", "-1d" are offsets from [now]; a "today" prefix ("today-40m") keeps the result within today
 * (never before 00:00), so an order finished "today" stays in today's history right after midnight.
 */
fun resolveRelativeTime(value: String, now: LocalDateTime): String {
    val m = RELATIVE.matchEntire(value) ?: return value
    val (today, sign, n, unit) = m.destructured
    val amount = n.toLong() * (if (sign == "-") -1 else 1)
    val unitOf = mapOf("s" to ChronoUnit.SECONDS, "m" to ChronoUnit.MINUTES, "h" to ChronoUnit.HOURS, "d" to ChronoUnit.DAYS)
    var t = now.plus(amount, unitOf.getValue(unit)).truncatedTo(ChronoUnit.SECONDS)
    if (today.isNotEmpty() && t.toLocalDate() != now.toLocalDate()) t = if (t < now) now.toLocalDate().atStartOfDay() else now
    return formatTime(t)!!
}

class Company(var name: String = "", var tenantId: String = "")

class Link(var name: String = "", var url: String = "")

/** A driver account. The first block comes from data.json; the rest is runtime state the server changes. */
class Driver(
    var login: String = "",
    var password: String = "",
    var tenantId: String = "",
    var phone: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var rating: Double? = null,
    var photoUrl: String? = null,
    var photoStatus: String? = null,
    var deliveryType: String? = "CAR",
    var links: MutableList<Link> = mutableListOf(),
    var licenseInsuranceIssue: Boolean = false,
    var requirePasswordChange: Boolean = false,
    var chatUserId: String? = null,
    var chatNickname: String? = null,
    var chatBlocked: Boolean = false,
    var visible: Boolean = false,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var androidToken: String? = null,
    var recoveryCode: String? = null,
    var chatToken: String? = null,
    var chatTokenExpiresAt: Long? = null,
    var userAgent: String? = null,
) {
    val nickname: String get() = chatNickname ?: listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { login }
    val chatId: String get() = chatUserId ?: "driver-$login"
}

internal val FINISHED = setOf("completed", "comp_for_arriving", "cancelled", "cancelled_after_delivered", "revoked")
internal val IN_HISTORY = FINISHED - "revoked"

/**
 * One order: [json] is exactly what the app receives (the OrderRaw shape); the other members are server-side
 * facts that never go on the wire. "{base}" inside any string is replaced by the server URL when sent.
 */
class StubOrder(val json: JsonObject, var driver: String?, var tenantId: String) {
    val id: String get() = json.str("id")!!
    val number: String get() = json.str("number") ?: id
    var status: String
        get() = json.str("status") ?: "unassigned"
        set(v) = json.addProperty("status", v)
    var apiStatus: String?
        get() = json.str("apiStatus")
        set(v) = json.addProperty("apiStatus", v)
    val finished: Boolean get() = status in FINISHED
    val barcodes = linkedMapOf<String, String>()
    var customerIdDetails: JsonObject? = null
    var customSelection: String? = null
    var returnReason: String? = null
    var returnComment: String? = null
    val tipsAdded = mutableListOf<Double>()
    val events = mutableListOf<JsonObject>()

    fun time(key: String): LocalDateTime? = parseTime(json.obj("timestamps").str(key))
    fun setTime(key: String, t: LocalDateTime?) = json.obj("timestamps").addProperty(key, formatTime(t))
    fun obj(vararg path: String): JsonObject = path.fold(json) { o, k -> o.obj(k) }
    fun finishedOn(date: LocalDate): Boolean = status in IN_HISTORY && time("finishedAt")?.toLocalDate() == date
}

class StubData(
    val companies: List<Company>,
    val drivers: List<Driver>,
    val orders: List<StubOrder>,
    val settings: Map<String, JsonObject>,
    val checkLists: Map<String, JsonArray>,
    val channels: List<Channel> = emptyList(),
) {
    companion object {
        /** -Dstubserver.data=FILE, else stubs/server/data.json from the repo root, else data.json here. */
        fun defaultFile(): File = System.getProperty("stubserver.data")?.let(::File)
            ?: listOf("stubs/server/data.json", "data.json").map(::File).firstOrNull { it.isFile }
            ?: File("stubs/server/data.json")

        fun load(file: File = defaultFile(), now: LocalDateTime = LocalDateTime.now()): StubData = parse(file.readText(), now)

        fun parse(text: String, now: LocalDateTime = LocalDateTime.now()): StubData {
            val root = JsonParser.parseString(text).asJsonObject
            val gson = Gson()
            val defaults = root.getAsJsonObject("orderDefaults") ?: JsonObject()
            val orders = (root.getAsJsonArray("orders") ?: JsonArray()).map { e ->
                val o = deepMerge(defaults.deepCopy(), e.asJsonObject)
                resolveTimes(o, now)
                val driver = o.remove("driver")?.takeUnless { it.isJsonNull }?.asString
                val tenant = o.remove("tenantId")?.asString ?: ""
                StubOrder(o, driver, tenant)
            }
            fun <T> list(key: String, cls: Class<T>) = (root.getAsJsonArray(key) ?: JsonArray()).map { gson.fromJson(it, cls) }
            fun <T : JsonElement> byTenant(key: String, cast: (JsonElement) -> T) =
                root.getAsJsonObject(key)?.entrySet()?.associate { (k, v) -> k.lowercase() to cast(v) } ?: emptyMap()
            return StubData(
                list("companies", Company::class.java),
                list("drivers", Driver::class.java),
                orders,
                byTenant("settings") { it.asJsonObject },
                byTenant("checkLists") { it.asJsonArray },
                (root.getAsJsonArray("channels") ?: JsonArray()).map { it.asJsonObject }.map {
                    Channel(it.str("url")!!, it.str("name") ?: "Dispatcher", it.str("driver")!!, it.str("orderId"),
                        it.get("archived")?.asBoolean ?: false, it.get("unreadMessageCount")?.asInt ?: 0)
                },
            )
        }

        private fun deepMerge(into: JsonObject, from: JsonObject): JsonObject {
            for ((k, v) in from.entrySet()) {
                val old = into.get(k)
                if (old is JsonObject && v is JsonObject) deepMerge(old, v) else into.add(k, v.deepCopy())
            }
            return into
        }

        private fun resolveTimes(e: JsonElement, now: LocalDateTime) {
            when (e) {
                is JsonObject -> e.entrySet().forEach { entry ->
                    val v = entry.value
                    if (v is JsonPrimitive && v.isString) entry.setValue(JsonPrimitive(resolveRelativeTime(v.asString, now)))
                    else resolveTimes(v, now)
                }
                is JsonArray -> e.forEach { resolveTimes(it, now) }
                else -> {}
            }
        }
    }
}

internal fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
internal fun JsonObject.obj(key: String): JsonObject =
    get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject().also { add(key, it) }
