/*
 * Lists the three styles CartwheelButton picks its colors and border from.
 */
package ru.zalnotia.gr.driver.ui.compose

enum class CartwheelButtonType {
    COLOR_PRIMARY,
    COLOR_SECONDARY,
    STROKE,
}
