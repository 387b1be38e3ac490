/*
 * Feeds tutorial steps to a RecyclerView, diffing list updates with TutorialStepDiffUtilCallback,
 * inflating item_tutorial rows and binding each position's step into its holder. The one listener
 * passed in is shared by every holder.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.TutorialStep

class TutorialStepsAdapter(
    private val listener: Listener
) : ListAdapter<TutorialStep, TutorialStepViewHolder>(TutorialStepDiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialStepViewHolder =
        TutorialStepViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_tutorial, parent, false),
            listener
        )

    override fun onBindViewHolder(holder: TutorialStepViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Receives start-button clicks; the call carries no step, so the receiver cannot tell which
     * row was clicked.
     */
    interface Listener {
        fun onStartButtonClick()
    }
}
