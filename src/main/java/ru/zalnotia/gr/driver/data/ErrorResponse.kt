package ru.zalnotia.gr.driver.data

/**
 * Every field is nullable; code and error_code are kept as separate fields.
 */
data class ErrorResponse(
    val code: String?,// 	Код ошибки
    val message: String?,// 	Сообщение об ошибке
    val details: String?, //	Детальная информация об ошибке
    val error_code: String?, // Код ошибки
)
