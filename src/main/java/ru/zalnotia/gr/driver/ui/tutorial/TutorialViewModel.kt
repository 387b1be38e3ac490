package ru.zalnotia.gr.driver.ui.tutorial

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.zalnotia.gr.driver.domain.usecases.GetTutorialStepsUseCase

@HiltViewModel
class TutorialViewModel @Inject constructor(
    getTutorialStepsUseCase: GetTutorialStepsUseCase
) : ViewModel() {

    /**
     * Fixed for the screen's life; page order is step order.
     */
    val steps = getTutorialStepsUseCase()
}
