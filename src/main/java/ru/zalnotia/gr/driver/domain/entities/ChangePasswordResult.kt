/*
 * Outcome of a password change: success, or an error whose type tells a bad verification code, a
 * network failure and any other failure apart.
 */
package ru.zalnotia.gr.driver.domain.entities

sealed class ChangePasswordResult {
    object Success : ChangePasswordResult()
    data class Error(val errorType: ErrorType) : ChangePasswordResult()
    enum class ErrorType {
        ERROR_VERIFICATION_CODE,
        INTERNET_ERROR,
        UNKNOWN_ERROR
    }
}
