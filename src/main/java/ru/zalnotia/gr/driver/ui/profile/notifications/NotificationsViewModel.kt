/*
 * Exposes the driver's three notification switches as boolean flows from DriverProfileUseCase and
 * writes each change back through the matching use-case setter.
 */
package ru.zalnotia.gr.driver.ui.profile.notifications

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val driverProfileUseCase: DriverProfileUseCase
): ViewModel() {

    /**
     * No local copy is kept; the UI observes the use case's own flows directly.
     */
    val additionalNotificationsIsOn: Flow<Boolean> = driverProfileUseCase.additionalNotificationsIsOn
    val uniqueNotificationSoundForNewOrdersIsOn: Flow<Boolean> = driverProfileUseCase.uniqueNotificationSoundForNewOrdersIsOn
    val uniqueNotificationSoundForAssignedOrdersIsOn: Flow<Boolean> = driverProfileUseCase.uniqueNotificationSoundForAssignedOrdersIsOn

    /**
     * Each setter is fire-and-forget: it launches in viewModelScope so the UI call returns at
     * once, and a pending write is cancelled if the ViewModel is cleared.
     */
    fun setShowAdditionalNotifications(isOn: Boolean) {
        viewModelScope.launch {
            driverProfileUseCase.setAdditionalNotificationsState(isOn)
        }
    }

    fun setUniqueNotificationSoundForNewOrders(isOn: Boolean) {
        viewModelScope.launch {
            driverProfileUseCase.setUniqueNotificationSoundForNewOrders(isOn)
        }
    }

    fun setUniqueNotificationSoundForAssignedOrders(isOn: Boolean) {
        viewModelScope.launch {
            driverProfileUseCase.setUniqueNotificationSoundForAssignedOrders(isOn)
        }
    }

}
