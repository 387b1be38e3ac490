/*
 * Carries the login reply as Gson reads it: the JSON "result" key fills sessionKey, and every
 * field may be null.
 */
package ru.zalnotia.gr.driver.data

import com.google.gson.annotations.SerializedName

data class RawLoginResponse(
    @SerializedName("result") var sessionKey: String?,
    val requirePasswordChange: Boolean?,
    val chatToken: String?,
    val chatTokenExpiresAt: Long?,
    val chatUserId: String?,
    val chatNickname: String?
)
