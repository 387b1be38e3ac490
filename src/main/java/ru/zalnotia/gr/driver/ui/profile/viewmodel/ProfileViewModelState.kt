/*
 * Derives the profile screen's UI state as flows built from the driver profile, server settings,
 * visibility and white-label sources. Several flows map the single driver-info result flow, so
 * loading, error and selection state come from one source. The three MutableStateFlow fields are
 * set by callers, and two of them feed derived flows. Nothing here collects; each flow runs only
 * when a collector subscribes.
 */
package ru.zalnotia.gr.driver.ui.profile.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.zalnotia.gr.driver.domain.entities.DriverInfo
import ru.zalnotia.gr.driver.domain.usecases.DriverProfileUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.domain.usecases.WhiteLabelParamsUseCase
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.ui.adapters.DeliveryType
import ru.zalnotia.gr.driver.utils.leaveOnlySuccess
import ru.zalnotia.gr.driver.utils.LoadingState

class ProfileViewModelState(
    driverProfileUseCase: DriverProfileUseCase,
    getSettingsUseCase: GetSettingsUseCase,
    visibilityManager: VisibilityManager,
    whiteLabelParamsUseCase: WhiteLabelParamsUseCase
) {
    /**
     * Passes result values through leaveOnlySuccess and suppresses consecutive equal values, so
     * the mappers built on it skip repeats.
     */
    val driverInfo: Flow<DriverInfo?> =
        driverProfileUseCase.driverInfo.resultFlow
            .leaveOnlySuccess()
            .distinctUntilChanged()

    val rating: Flow<Double?> = driverProfileUseCase.driverRating

    val newPhotoIsLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isRefreshingOnConnectError: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * combine waits for both sources to emit; the state flow emits at once, so the first value
     * depends on the result flow.
     */
    val profileIsLoading: Flow<Boolean> = driverProfileUseCase.driverInfo.resultFlow
        .combine(isRefreshingOnConnectError) { state, isRefreshing ->
            state is LoadingState.Loading || isRefreshing
        }

    /**
     * A 500 ms debounce means an Error replaced within that time is never emitted; only a value
     * held for 500 ms passes.
     */
    val error: Flow<Boolean> = driverProfileUseCase.driverInfo.resultFlow
        .map { it is LoadingState.Error }
        .debounce(500)

    /**
     * This flow is not debounced, so the details can appear before the error flag does.
     */
    val errorDetails: Flow<String?> = driverProfileUseCase.driverInfo.resultFlow
        .map { (it as? LoadingState.Error)?.error?.message }

    val errorDetailsIsVisible: Flow<Boolean> = errorDetails.map { it != null }

    /**
     * Builds one item per type in a fixed order; a SCOOTER driver marks only the third item, and a
     * null driver marks none.
     */
    val deliveryTypes: Flow<List<DeliveryTypeViewItem>> = driverInfo.map { driverInfo ->
        listOf(
            DeliveryTypeViewItem(DeliveryType.WALKING, driverInfo?.deliveryType == DeliveryType.WALKING),
            DeliveryTypeViewItem(DeliveryType.BICYCLE, driverInfo?.deliveryType == DeliveryType.BICYCLE),
            DeliveryTypeViewItem(DeliveryType.SCOOTER, driverInfo?.deliveryType == DeliveryType.SCOOTER),
            DeliveryTypeViewItem(DeliveryType.CAR, driverInfo?.deliveryType == DeliveryType.CAR),
        )
    }

    val returnRoutingIsOn: Flow<Boolean> = driverProfileUseCase.returnRoutingIsOn

    /**
     * Null settings hide the layout.
     */
    val returnRoutingLayoutIsVisible: Flow<Boolean> = getSettingsUseCase.getServerSettings().map { it?.createReturnToPickUpRoute ?: false }

    /**
     * A null rating counts as 0.0, so the group shows only for a positive rating.
     */
    val ratingGroupIsVisible: Flow<Boolean> = rating.map { (it ?: 0.0) > 0.0 }

    /**
     * Shown if either name part is non-null; a null driver hides it.
     */
    val driverNameIsVisible: Flow<Boolean> = driverInfo.map { (it?.firstName != null) || (it?.lastName != null) }

    val supportMessageCount: MutableStateFlow<Int> = MutableStateFlow(0)

    val supportMessageCountIsVisible: Flow<Boolean> = supportMessageCount.map { it > 0 }

    val logoIsVisible: Flow<Boolean> = visibilityManager.isVisible.map {
        // The white-label flag is read again on each visibility emission, and both values must be
        // true.
        whiteLabelParamsUseCase.getShowLogoOnProfileScreen() && it
    }

    data class DeliveryTypeViewItem(
        val type: DeliveryType,
        val isSelected: Boolean
    )
}
