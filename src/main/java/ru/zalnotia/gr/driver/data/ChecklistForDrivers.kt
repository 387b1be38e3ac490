/*
 * Wrapper for the drivers' checklist; the list itself may be null.
 */
package ru.zalnotia.gr.driver.data

data class ChecklistForDrivers(
    val checkList: List<ChecklistForDriversItem>?
)
