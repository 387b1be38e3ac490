/*
 * Outcome of a chat data update, sealed to Success or Error so callers can match every case; all
 * fields may be null.
 */
package ru.zalnotia.gr.driver.domain.entities

sealed class UpdateChatDataResult {
    data class Success(
        val chatToken: String?,
        val chatTokenExpiresAt: Long?,
        val chatUserId: String?,
        val chatNickname: String?,
    ) : UpdateChatDataResult()

    data class Error(
        val errorCode: Int? = null,
        val errorMsg: String? = null,
    ) : UpdateChatDataResult()
}
