/*
 * Holds server-provided settings read by Gson, keeping the unit strings private and exposing them
 * only through typed getters that convert them on each read. Tip entry configuration nests its own
 * mode and percentage options.
 */
package ru.zalnotia.gr.driver.data

import com.google.gson.annotations.SerializedName

data class ServerSettings(
    @SerializedName("distanceUnit")
    private val _distanceUnit: String,
    val createReturnToPickUpRoute: Boolean,
    val requirePhotoIdToCompleteAlcoholOrders: Boolean,
    @SerializedName("currencyUnit")
    private val _currencyUnit: String,
    val externalTechnicalSupportEmail: String?,
    val requireDriversToCheckItems: Boolean?,
    val chatAppId: String?,
    val chatAppEnabled: Boolean?,
    val manualTipEntryEnabled: Boolean?,
    val tipEntrySettings: TipEntrySettings?
) {
    /**
     * Converted on every access rather than cached, so a malformed string reaches fromString each
     * time.
     */
    val distanceUnit: DistanceUnit
        get() = DistanceUnit.fromString(_distanceUnit)

    val currencyUnit: CurrencyUnit
        get() = CurrencyUnit.fromString(_currencyUnit)

    /**
     * A non-null type that is not an exact constant name makes the type getter throw
     * IllegalArgumentException from valueOf.
     */
    data class TipEntrySettings(
        @SerializedName("type")
        val _type: String?,
        val options: List<Option>?
    ) {
        // Missing type falls back to TIP_AMOUNT
        val type: Type
            get() = Type.valueOf(_type ?: "TIP_AMOUNT")

        data class Option(val percentage: Double, val isDefault: Boolean)

        enum class Type {
            TIP_AMOUNT, TIP_AND_SIGNATURE
        }
    }
}
