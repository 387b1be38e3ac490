/*
 * Defines a closed set of two return reason constants.
 */
package ru.zalnotia.gr.driver.domain.usecases

enum class ReturnReason {
    CUSTOMER_IS_LESS_THAN_21_YO,
    DESTINATION_UNREACHABLE
}
