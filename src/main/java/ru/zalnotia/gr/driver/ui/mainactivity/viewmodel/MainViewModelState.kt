package ru.zalnotia.gr.driver.ui.mainactivity.viewmodel

import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess

class MainViewModelState(
    internetStateUseCase: InternetStateUseCase,
    ordersRepository: OrdersRepository,
    visibilityManager: VisibilityManager,
    getSettingsUseCase: GetSettingsUseCase,
    userInfoRepository: UserInfoRepository,
    onboardingUseCase: OnboardingUseCase,
    sendbirdChatManager: SendbirdChatManager,
) {
    /**
     * Set from the activity on every resume.
     */
    val locationPermissionIsGranted = MutableStateFlow(false)

    /**
     * The nav destination id shown now; null until the nav controller reports one.
     */
    val destination = MutableStateFlow<Int?>(null)

    val isLoggedIn: Flow<Boolean> = userInfoRepository.isLoggedIn

    val internetIsAvailable: Flow<Boolean> = internetStateUseCase.internetIsAvailable

    /**
     * Only the screens that have something to refresh take the gesture.
     */
    val pullToRefreshIsEnabled: Flow<Boolean> = destination.map { it in REFRESHABLE_DESTINATIONS }

    val stopsCount: Flow<Int> = ordersRepository.stops.leaveOnlySuccess().map { it?.size ?: 0 }

    val newOrdersCount: Flow<Int> = ordersRepository.newOrders.leaveOnlySuccess().map { it?.size ?: 0 }

    val driverDispatcherChatMessagesCount: Flow<Int> =
        sendbirdChatManager.dispatcherChat.leaveOnlySuccess().map { it?.unreadMessagesCount ?: 0 }

    /**
     * The checklist is the server's, empty while there is none.
     */
    val driverVisibilityInfo: Flow<VisibilityInfo> =
        combine(visibilityManager.isVisible, getSettingsUseCase.checklistForDrivers) { isVisible, checklist ->
            VisibilityInfo(isVisible, checklist?.checkList?.map { it.text } ?: emptyList())
        }

    /**
     * The location service runs while a logged-in driver is visible and may use location.
     */
    val serviceIsRunning: Flow<Boolean> =
        combine(isLoggedIn, visibilityManager.isVisible, locationPermissionIsGranted) { loggedIn, isVisible, granted ->
            loggedIn && isVisible && granted
        }

    /**
     * The screens handle their own back actions; until a destination is known back is ignored.
     */
    val canGoBack: Flow<GoBackInfo> = destination.map { if (it == null) GoBackInfo.No else GoBackInfo.CanGoBack(null) }

    /**
     * The tabs, the visibility switch and its label belong to the logged-in screens only.
     */
    val bottomNavViewIsVisible: Flow<Boolean> = combine(isLoggedIn, destination) { loggedIn, destination ->
        loggedIn && destination !in LOGIN_DESTINATIONS
    }
    val visibilitySwitchIsVisible: Flow<Boolean> = bottomNavViewIsVisible
    val visibilityLabelIsVisible: Flow<Boolean> = bottomNavViewIsVisible

    val visibilityOnboardingIsVisible: Flow<Boolean> =
        combine(bottomNavViewIsVisible, onboardingUseCase.showVisibilityOnboarding) { shown, show -> shown && show }

    data class VisibilityInfo(
        val isVisible: Boolean,
        val checklist: List<String>,
    )

    sealed class GoBackInfo {
        object No : GoBackInfo()
        data class CanGoBack(val action: NavDirections?) : GoBackInfo()
    }

    private companion object {
        val LOGIN_DESTINATIONS = listOf(
            null, R.id.loginFragment, R.id.resetPasswordFragment, R.id.newPasswordCreationFragment
        )
        val REFRESHABLE_DESTINATIONS = listOf(
            R.id.loginFragment, R.id.newOrdersFragment, R.id.stopsFragment, R.id.chatFragment,
            R.id.historyFragment, R.id.profileFragment, R.id.archiveOrderFragment
        )
    }
}
