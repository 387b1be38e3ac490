package ru.zalnotia.gr.driver.domain.entities

/**
 * Values come from DriverInfo.photoStatus mapping the server's photo status string.
 */
enum class DriverPhotoStatus {
    APPROVED, // Фото одобрено
    IN_REVIEW, // Фото проходит проверку
    REJECTED, //Фото отклонено
    ERROR, // Любой неизвесный статус с сервера
    NO_PHOTO // Аватарка отсутствует
}
