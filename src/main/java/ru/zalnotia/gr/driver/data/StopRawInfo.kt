/*
 * Gson model for a stop whose item list comes from the JSON key "group".
 */
package ru.zalnotia.gr.driver.data

import com.google.gson.annotations.SerializedName

data class StopRawInfo(
    @SerializedName("group") val stopItemsRawInfo: List<StopItemRawInfo>
)
