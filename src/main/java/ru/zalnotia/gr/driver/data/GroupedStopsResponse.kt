/*
 * Gson maps the JSON key stops onto stopsRawInfo, a StopRawInfo list.
 */
package ru.zalnotia.gr.driver.data

import com.google.gson.annotations.SerializedName

data class GroupedStopsResponse(
    @SerializedName("stops")
    val stopsRawInfo: List<StopRawInfo>
)
