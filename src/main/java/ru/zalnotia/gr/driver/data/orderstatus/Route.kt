/*
 * Gson model for a route: a list of stops, each holding a group of order entries.
 */
package ru.zalnotia.gr.driver.data.orderstatus

import com.google.gson.annotations.SerializedName

data class Route(
    @SerializedName("stops") val stops: List<StopRaw>
) {
    /**
     * One stop can group several orders.
     */
    data class StopRaw(
        @SerializedName("group") val group: List<GroupRaw>
    )

    /**
     * The date and both timestamps stay unparsed strings. Gson can leave these non-null fields
     * null when keys are absent.
     */
    data class GroupRaw(
        val date: String,
        val orderId: String,
        val orderNumber: String,
        val status: String,
        @SerializedName("timestamps") val timestamps: StopRawTimestamps,
        val type: String
    )

    data class StopRawTimestamps(
        val deliverBy: String,
        val pickupBy: String
    )
}
