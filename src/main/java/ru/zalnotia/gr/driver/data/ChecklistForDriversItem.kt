/*
 * Immutable value holding a single text string, with data-class value equality.
 */
package ru.zalnotia.gr.driver.data

data class ChecklistForDriversItem(
    val text: String
)
