package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.TutorialStep

class GetTutorialStepsUseCase @Inject constructor() {

    /**
     * Each call builds a new list, and list order is step order. Only the final entry sets
     * startButtonIsVisible = true. A step added after it must take over that flag, and the old
     * final entry must drop it.
     */
    operator fun invoke(): List<TutorialStep> {
        return listOf(
            TutorialStep(
                title = R.string.tutorial_step1_title,
                text = R.string.tutorial_step1_text,
                video = R.raw.tutorial_step1
            ),
            TutorialStep(
                title = R.string.tutorial_step2_title,
                text = R.string.tutorial_step2_text,
                video = R.raw.tutorial_step2
            ),
            TutorialStep(
                title = R.string.tutorial_step3_title,
                text = R.string.tutorial_step3_text,
                video = R.raw.tutorial_step3
            ),
            TutorialStep(
                title = R.string.tutorial_step4_title,
                text = R.string.tutorial_step4_text,
                video = R.raw.tutorial_step4
            ),
            TutorialStep(
                title = R.string.tutorial_step5_title,
                text = R.string.tutorial_step5_text,
                video = R.raw.tutorial_step5
            ),
            TutorialStep(
                title = R.string.tutorial_step6_title,
                text = R.string.tutorial_step6_text,
                video = R.raw.tutorial_step6,
                startButtonIsVisible = true
            )
        )
    }
}
