/*
 * Models a login outcome as either a session key with optional chat credentials, or an error
 * category with an optional numeric code.
 */
package ru.zalnotia.gr.driver.domain.entities

sealed class LoginResult {
    enum class ErrorType{
        INVALID_NAME_OR_PASSWORD,
        INVALID_SOURCE,
        INVALID_COMPANY,
        UNKNOWN_ERROR
    }
    data class Success(
        val sessionKey: String,
        val requirePasswordChange: Boolean,
        val chatToken: String?,
        val chatTokenExpiresAt: Long?,
        val chatUserId: String?,
        val chatNickname: String?
    ): LoginResult()

    data class Error(val errorType: ErrorType, val errorCode: Int?): LoginResult()
}
