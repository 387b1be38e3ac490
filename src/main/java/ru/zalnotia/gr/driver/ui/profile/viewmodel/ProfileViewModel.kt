/*
 * Drives the profile screen: state holds observable values built from the injected use cases and
 * managers, and events carries one-off messages. Each action runs in viewModelScope, calls
 * LoginManager or DriverProfileUseCase, and reports back by updating a state field or sending an
 * event.
 */
package ru.zalnotia.gr.driver.ui.profile.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.domain.usecases.WhiteLabelParamsUseCase
import ru.zalnotia.gr.driver.managers.LoginManager
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.utils.LoadingState

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val loginManager: LoginManager,
    private val driverProfileUseCase: DriverProfileUseCase,
    getSettingsUseCase: GetSettingsUseCase,
    visibilityManager: VisibilityManager,
    whiteLabelParamsUseCase: WhiteLabelParamsUseCase
) : ViewModel() {

    val state = ProfileViewModelState(
        driverProfileUseCase,
        getSettingsUseCase,
        visibilityManager,
        whiteLabelParamsUseCase
    )
    val events = ProfileViewModelEvents()

    fun logout() {
        viewModelScope.launch {
            // Only a refusal with a message or a success with a warning reaches the UI; any other
            // result needs no screen action here.
            when(val r = loginManager.logout()) {
                is LoginManager.Result.NoWithMessage -> events.logoutError.send(r.errorInfo)
                is LoginManager.Result.YesWithWarning -> events.logoutWarning.send(r)
                else -> {}
            }
        }
    }

    /**
     * Called once the user confirms the warning event, and answers it with true.
     */
    fun logoutWarningClickYes(warning: LoginManager.Result.YesWithWarning) {
        viewModelScope.launch {
            warning.answer(true)
        }
    }

    fun setNewPhoto(file: File) {
        viewModelScope.launch {
            state.newPhotoIsLoading.value = true
            try {
                driverProfileUseCase.setNewPhoto(file)
            }catch (e: java.lang.Exception) {
                Crashlytics.recordException(e)
                Log.d("profile", "error set new photo: $e")
                events.somethingWentWrongEvent.send(R.string.something_went_wrong)
            }
            // Reset after the try/catch so the loading flag clears on success and after a caught
            // failure alike.
            state.newPhotoIsLoading.value = false
        }
    }

    fun setReturnRoutingIsOn(isOn: Boolean) {
        viewModelScope.launch {
            driverProfileUseCase.setReturnRoutingState(isOn)
        }
    }

    fun refreshDriverInfo() {
        viewModelScope.launch {
            // The connect-error refresh indicator is raised only when the last load ended in
            // Error, so a refresh over good data leaves it off.
            if (driverProfileUseCase.driverInfo.resultFlow.value is LoadingState.Error) {
                state.isRefreshingOnConnectError.value = true
            }
            driverProfileUseCase.driverInfo.refreshData(viewModelScope)
            state.isRefreshingOnConnectError.value = false
        }
    }

}
