package ru.zalnotia.gr.driver.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.zalnotia.gr.driver.domain.entities.TutorialStep

/**
 * A step is the same page while its video is; it is rebound when anything else changed.
 */
class TutorialStepDiffUtilCallback : DiffUtil.ItemCallback<TutorialStep>() {
    override fun areItemsTheSame(oldItem: TutorialStep, newItem: TutorialStep): Boolean =
        oldItem.video == newItem.video

    override fun areContentsTheSame(oldItem: TutorialStep, newItem: TutorialStep): Boolean =
        oldItem == newItem
}
