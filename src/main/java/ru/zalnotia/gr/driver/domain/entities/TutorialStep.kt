/*
 * Describes one tutorial step; the start button stays hidden unless set.
 */
package ru.zalnotia.gr.driver.domain.entities

data class TutorialStep(
    val title: Int,
    val text: Int,
    val video: Int,
    val startButtonIsVisible: Boolean = false,
)
