/*
 * Orders actions into four groups: done and required first, then required but not done, then done
 * but optional, then optional and not done.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import ru.zalnotia.gr.driver.domain.entities.Action

class SortActionsUseCase @Inject constructor(){
    operator fun invoke(actions: List<Action>): List<Action> {
        // Each key ranks true above false, and sortedWith is stable, so actions keep their input
        // order within a group.
        return actions.sortedWith(
            compareByDescending<Action> { it.isDone && it.isRequired }
               .thenByDescending { it.isRequired && !it.isDone }
               .thenByDescending { it.isDone && !it.isRequired }
               .thenByDescending { !it.isRequired && !it.isDone }
        )
    }
}
