/*
 * A Hilt view model for the main activity that passes its injected repositories, managers and use
 * cases to a shared state holder and an event holder. It turns login changes, location settings
 * and the results of visibility calls into one-shot events for the UI. While it is constructed, it
 * starts two collectors on viewModelScope, one for the login flag and one for the location service
 * flag, and then starts the driver helper. The activity drives the rest through permission
 * reports, navigation destinations, the visibility calls and the start/stop hooks that pause and
 * resume the orders timer.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.managers.DriverHelperManager
import ru.zalnotia.gr.driver.managers.LoginManager
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository
import ru.zalnotia.gr.driver.utils.contains

@HiltViewModel
class MainViewModel @Inject constructor(
    private val loginManager: LoginManager,
    internetStateUseCase: InternetStateUseCase,
    private val ordersRepository: OrdersRepository,
    private val visibilityManager: VisibilityManager,
    orderActionsUseCase: OrderActionsUseCase,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val driverProfileUseCase: DriverProfileUseCase,
    private val sendbirdChatManager: SendbirdChatManager,
    private val onboardingUseCase: OnboardingUseCase,
    private val userInfoRepository: UserInfoRepository,
    driverHelperManager: DriverHelperManager,
) : ViewModel() {

    /**
     * The state holder gets the same repository and manager instances this class writes to, so its
     * values reflect changes made here.
     */
    val state = MainViewModelState(
        internetStateUseCase,
        ordersRepository,
        visibilityManager,
        getSettingsUseCase,
        userInfoRepository,
        onboardingUseCase,
        sendbirdChatManager
    )

    val events = MainViewModelEvents(orderActionsUseCase)

    init {
        // Runs once for each view model instance, before either collector is launched.
        Crashlytics.sendUnsentReports()

        viewModelScope.launch {
            // The collector lives as long as viewModelScope, so each emission is handled and
            // logging in again repeats the logged-in branch.
            userInfoRepository.isLoggedIn.collect {
                if (!it) Crashlytics.setNotLogin()
                else {
                    Crashlytics.setUserName(
                        userInfoRepository.company,
                        userInfoRepository.login
                    )
                    // The flag is cleared right after the event is sent, so the tutorial is
                    // requested again only if the flag is set true once more.
                    if (userInfoRepository.needShowTutorial) {
                        events.showTutorialEvent.send(Unit)
                        userInfoRepository.saveNeedShowTutorial(false)
                    }
                    driverProfileUseCase.driverInfo.refreshData()
                    // The 30_000 is a literal millisecond value, passed directly at this call.
                    sendbirdChatManager.connectWithTimerAndUpdateMessageCount(30_000)
                }
            }
        }

        viewModelScope.launch {
            userInfoRepository.locationServiceIsEnabled.collect {
                // Only a false value produces an event; the service being turned back on sends
                // nothing.
                if (!it) events.locationServiceTurnedOffEvent.send(Unit)
            }
        }

        driverHelperManager.startFromActivity();

    }

    fun setLocationPermissionSettings(
        isGranted: Boolean,
        preciseLocationIsOn: Boolean,
        context: Context
    ) {
        // The flag is written before the coroutine starts, so observers see it even when an event
        // is sent instead of the visibility manager being updated.
        state.locationPermissionIsGranted.value = isGranted
        viewModelScope.launch {
            // A missing permission is checked before imprecise location, and both only matter for
            // a visible, logged-in driver. Example: granted, not precise, visible and logged in
            // gives the precise-location event; the same inputs while invisible fall through to
            // updateLocationPermission.
            if (!isGranted && visibilityManager.isVisible.first() && userInfoRepository.isLoggedIn()) {
                events.isVisibleButNoLocationPermissionEvent.send(Unit)
            } else if (!preciseLocationIsOn && visibilityManager.isVisible.first() && userInfoRepository.isLoggedIn()) {
                events.isVisibleButNoPreciseLocationEvent.send(Unit)
            } else visibilityManager.updateLocationPermission(context)
        }
    }

    fun setCurrentDestination(destination: Int) {
        state.destination.value = destination
        // Every destination change either connects or disconnects the chat.
        processSendbirdActivityChange(destination)
    }

    // обработка вкл/откл чатов
    private fun processSendbirdActivityChange(destination: Int) {
        // Only the chat destination keeps the connection, and any other id disconnects it.
        if (destination == R.id.chatFragment) {
            sendbirdChatManager.connect()
        } else {
            sendbirdChatManager.disconnectCauseLeaveChatTab()
        }

    }

    fun visibilityOnBoardingOnGotItClick() {
        onboardingUseCase.visibilityOnBoardingOnGotItClick()
    }

    fun setDriverVisible(context: Context) {
        viewModelScope.launch {
            // Each result type maps to exactly one action; a Yes result also marks the visibility
            // onboarding as acknowledged.
            val result = visibilityManager.setVisible(context)
            when (result) {
                is VisibilityManager.SetVisibleResult.Yes -> {
                    onboardingUseCase.visibilityOnBoardingOnGotItClick()
                }

                is VisibilityManager.SetVisibleResult.NoWithErrorMessage -> {
                    events.visibilityChangeErrorEvent.send(result.errorInfo)
                }

                is VisibilityManager.SetVisibleResult.NoWithInfoMessage -> {
                    events.visibilityChangeErrorInfoEvent.send(result.errorInfo)
                }

                is VisibilityManager.SetVisibleResult.ConnectionError -> {
                    // Connection errors send a fixed string resource id, not the error itself.
                    events.connectionErrorEvent.send(R.string.something_went_wrong_please_try_again_later)
                }

                is VisibilityManager.SetVisibleResult.NoLocationPermission -> {
                    events.noLocationPermissionEvent.send(Unit)
                }
            }
        }
    }

    fun setDriverInvisible() {
        viewModelScope.launch {
            val result = visibilityManager.setInvisible()
            // Any result not matched below sends no event.
            when (result) {
                is VisibilityManager.SetInvisibleResult.NoWithMessage -> {
                    events.visibilityChangeErrorEvent.send(result.errorInfo)
                }

                is VisibilityManager.SetInvisibleResult.YesWithWarning -> {
                    // The whole result is sent so the UI can hand it back to
                    // visibilityChangeWarningClickYes.
                    events.visibilityChangeWarningEvent.send(result)
                }

                is VisibilityManager.SetInvisibleResult.ConnectionError -> {
                    events.connectionErrorEvent.send(R.string.something_went_wrong_please_try_again_later)
                }

                else -> {}
            }
        }
    }

    fun visibilityChangeWarningClickYes(warning: VisibilityManager.SetInvisibleResult.YesWithWarning) {
        viewModelScope.launch {
            // Only a positive answer is given from here, inside a coroutine.
            warning.answer(true)
        }
    }

    fun refreshAll() {
        viewModelScope.launch {
            ordersRepository.forceUpdateAllTimerObservingData(true)
            // Sent only after the forced update returns, so the UI can stop its refresh indicator.
            events.refreshIsCompleteEvent.send(Unit)
        }
    }

    fun activityStop() {
        // Pairs with activityStart: stopping records the pause and stops the orders timer, and
        // starting reverses both.
        userInfoRepository.saveAppPausedNow()
        ordersRepository.stopTimer()
    }

    fun activityStart() {
        userInfoRepository.saveAppResumedNow()
        ordersRepository.startTimer()
    }

    fun refreshServerSettings() {
        viewModelScope.launch {
            // The collector stays active until the scope is cancelled, so settings refresh each
            // time the flag emits true, and each call adds another collector.
            userInfoRepository.isLoggedIn.collect {
                if (!it) return@collect
                getSettingsUseCase.refreshAllSettings()
            }
        }
    }

    fun gotoHistoryOrder(
        orderId: String,
        date: LocalDate,
    ) {
        viewModelScope.launch {
            // Checks only the current first value of historyOrders; null is sent when the id is
            // absent.
            if (ordersRepository.historyOrders.first().contains { it.id == orderId })
                events.gotoHistoryOrderEvent.send(orderId)
            else
                events.gotoHistoryOrderEvent.send(null)
        }
    }

    fun setLastTimePreciseDialog() {
        userInfoRepository.lastTimeShowPreciseDialog = System.currentTimeMillis()
    }

    fun getLastTimePreciseDialog(): LocalDate {
        // The stored wall-clock milliseconds are converted with the device's current zone, so the
        // resulting date follows the zone at read time.
        return Instant.ofEpochMilli(userInfoRepository.lastTimeShowPreciseDialog)
            .atZone(ZoneId.systemDefault()).toLocalDate()
    }

    companion object {
        private const val TIMER_IN_MILLISECONDS = 30_000L
    }
}
