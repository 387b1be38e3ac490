/*
 * Decides whether two onboarding hints should appear: a help screen when claiming an order and a
 * visibility onboarding. Each is limited to three showings, with the counts stored through
 * UserInfoRepository. The visibility flag is computed once at construction in a main-dispatcher
 * coroutine and exposed as a state flow. Tapping "got it" raises the stored count and hides the
 * onboarding. The claim-help decision is made on each call and returns a callback that the caller
 * invokes after showing, so the count grows only for screens actually shown.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

@Singleton
class OnboardingUseCase @Inject constructor(
    private val userInfoRepository: UserInfoRepository,
    visibilityManager: VisibilityManager
) {
    companion object {
        const val MAX_SHOW_HELP_SCREEN_ON_CLAIM_ORDER_COUNT = 3
        const val MAX_SHOW_VISIBILITY_ONBOARDING_COUNT = 3
    }

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope. The scope is
     * never cancelled here.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val _showVisibilityOnboarding = MutableStateFlow(false)
    val showVisibilityOnboarding: StateFlow<Boolean> = _showVisibilityOnboarding

    interface OnboardingProcessor {
        fun onOrderClaimHelpShow(isShown: (Boolean) -> Unit)
        fun setOnOrderClaimHelpHideListener(listener: () -> Unit)
        fun orderClaimHelpScreenIsShownNow(): Boolean
    }

    init {
        scope.launch {
            val showVisibilityCount = userInfoRepository.getShowVisibilityOnboardingCount()
            val isVisible = visibilityManager.isVisible.first()
            // The onboarding shows only while the user is not currently visible and the stored
            // count is below three. For example, a count of 2 shows it and a count of 3 does not.
            if (!isVisible && showVisibilityCount < MAX_SHOW_VISIBILITY_ONBOARDING_COUNT) {
                _showVisibilityOnboarding.value = true
            }
        }
    }

    fun needShowHelpWhenClaimOrder() : NeedShowInfo {
        val showHelpScreenOnClaimOrderCount =
            userInfoRepository.getShowHelpScreenOnClaimOrderCount()
        if (showHelpScreenOnClaimOrderCount < OnboardingUseCase.MAX_SHOW_HELP_SCREEN_ON_CLAIM_ORDER_COUNT) {
            // The callback captures the count read at this call, so invoking it twice still saves
            // count + 1. Passing false leaves the count unchanged.
            return NeedShowInfo.Need{ isShown ->
                if (isShown) {
                    userInfoRepository.saveShowHelpScreenOnClaimOrderCount(
                        showHelpScreenOnClaimOrderCount + 1
                    )
                }
            }
        } else {
            return NeedShowInfo.NotNeed
        }
    }

    sealed class NeedShowInfo {
        data class Need(val isShown: (Boolean) -> Unit): NeedShowInfo()
        object NotNeed : NeedShowInfo()
    }

    /**
     * The count is re-read from the repository rather than taken from the init value, so each
     * click adds one to whatever is stored.
     */
    fun visibilityOnBoardingOnGotItClick() {
        userInfoRepository.saveShowVisibilityOnboardingCount(
            userInfoRepository.getShowVisibilityOnboardingCount() + 1
        )
        _showVisibilityOnboarding.value = false
    }
}
