/*
 * Represents a password reset outcome, either the Success singleton or an Error carrying one
 * ErrorType.
 */
package ru.zalnotia.gr.driver.domain.entities

sealed class ResetPasswordResult {
    data class Error(val errorType: ErrorType) : ResetPasswordResult()
    object Success : ResetPasswordResult()

    enum class ErrorType {
        ERROR_COMPANY,
        ERROR_USERNAME,
        NO_PHONE,
        INTERNET_ERROR,
        UNKNOWN_ERROR,
    }
}
