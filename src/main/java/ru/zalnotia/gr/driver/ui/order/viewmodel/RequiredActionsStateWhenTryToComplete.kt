/*
 * Outcome of a completion attempt: the first unfinished required action's index, or all clear.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

sealed class RequiredActionsStateWhenTryToComplete {

    data class RequiredActionsNotCompleted(val firstActionIndex: Int) : RequiredActionsStateWhenTryToComplete()

    object StateOk : RequiredActionsStateWhenTryToComplete()
}
