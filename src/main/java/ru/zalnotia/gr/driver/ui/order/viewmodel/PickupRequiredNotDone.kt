/*
 * A predicate that is true only for actions that are required and not yet done.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import ru.zalnotia.gr.driver.domain.entities.Action

internal object PickupRequiredNotDone : (Action) -> Boolean {
    override fun invoke(action: Action): Boolean {
        return action.isRequired && !action.isDone
    }
}
