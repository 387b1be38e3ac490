package ru.zalnotia.gr.driver.ui

import android.view.View
import androidx.lifecycle.LiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zalnotia.gr.driver.utils.Event
import ru.zalnotia.gr.driver.utils.EventObserver
import ru.zalnotia.gr.driver.utils.LoadingState

/**
 * Every helper registers against viewLifecycleOwner, so it may only be called while the view
 * exists, from onCreateView until onDestroyView; otherwise Android throws IllegalStateException.
 * Observers are removed when the view is destroyed, so registering again in onViewCreated does not
 * stack them.
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    
    /**
     * Наблюдать LiveData с автоматическим использованием viewLifecycleOwner
     */
    fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        // This resolves to the two-argument LiveData member, not to this one-argument extension,
        // so it does not recurse.
        observe(viewLifecycleOwner, observer)
    }
    
    /**
     * Наблюдать LiveData с проверкой на null
     */
    fun <T> LiveData<T>.observeNotNull(observer: (T) -> Unit) {
        // Null values are skipped without calling the observer.
        observe(viewLifecycleOwner) { value ->
            value?.let(observer)
        }
    }
    
    /**
     * Наблюдать успешный результат
     */
    fun <T> LiveData<LoadingState<T>>.observeSuccess(observer: (T) -> Unit) {
        // Loading and Error states are ignored here.
        observe(viewLifecycleOwner) { state ->
            if (state is LoadingState.Success) {
                observer(state.data)
            }
        }
    }
    
    /**
     * Автоматическое управление видимостью View при загрузке
     */
    fun <T> View.bindLoadingStateVisibility(liveData: LiveData<LoadingState<T>>) {
        // Any state other than Loading, including Error, hides the view. Until the first value
        // arrives, the view keeps its current visibility.
        liveData.observe(viewLifecycleOwner) { state ->
            visibility = if (state is LoadingState.Loading) View.VISIBLE else View.GONE
        }
    }
    
    /**
     * Автоматическое управление видимостью View по Boolean LiveData
     */
    fun View.bindVisibility(liveData: LiveData<Boolean>) {
        liveData.observe(viewLifecycleOwner) { visible ->
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
    
    /**
     * Автоматическое управление видимостью View, обратной Boolean LiveData
     */
    fun View.bindInverseVisibility(liveData: LiveData<Boolean>) {
        // True hides the view and false shows it.
        liveData.observe(viewLifecycleOwner) { visible ->
            visibility = if (visible) View.GONE else View.VISIBLE
        }
    }
    
    /**
     * Обработка одноразовых событий с автоматическим управлением viewLifecycleOwner
     * Каждое событие обрабатывается только один раз
     * 
     * Использование:
     * ```
     * viewModel.navigationRequests.observeEvent { request ->
     *     // Будет вызвано ТОЛЬКО один раз для каждого события
     *     // Будет пропущено при повторной прорисовке UI (повороте экрана)
     *     when (request) {
     *         is NavigationRequest.NavigateToTruckDetail ->
     *             navigateToTruckDetail(request.vehicle)
     *     }
     * }
     * ```
     */
    fun <T> LiveData<Event<T>>.observeEvent(observer: (T) -> Unit) {
        observe(viewLifecycleOwner, EventObserver { value ->
            observer(value)
        })
    }
    
    /**
     * Обработка LoadingState
     * Автоматически обрабатывает три состояния: Loading, Success, Error
     * 
     * Использование:
     * ```kotlin
     * viewModel.data.observeUIState(
     *     onLoading = {
     *         binding.progressBar.visibility = View.VISIBLE
     *     },
     *     onError = { exception ->
     *         binding.progressBar.visibility = View.GONE
     *         showError(exception.message)
     *     },
     *     onSuccess = { data ->
     *         binding.progressBar.visibility = View.GONE
     *         displayData(data)
     *     }
     * )
     * ```
     * 
     * @param onLoading - вызывается при состоянии Loading (опционально)
     * @param onError - вызывается при состоянии Error с объектом Exception (опционально)
     * @param onSuccess - вызывается при состоянии Success с данными типа T (опционально)
     */
    fun <T> LiveData<LoadingState<T>>.observeUIState(
        onLoading: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) {
        // A state whose callback is null is ignored.
        observe(viewLifecycleOwner) { state ->
            when (state) {
                is LoadingState.Loading -> onLoading?.invoke()
                is LoadingState.Success -> onSuccess?.invoke(state.data)
                is LoadingState.Error -> onError?.invoke(state.error)
            }
        }
    }

    // Function forms of the helpers above, as the screens call them.
    @JvmName("observeLiveData") fun <T> observe(liveData: LiveData<T>, observer: (T) -> Unit) = liveData.observe(observer)
    @JvmName("observeNotNullLiveData") fun <T> observeNotNull(liveData: LiveData<T>, observer: (T) -> Unit) = liveData.observeNotNull(observer)
    @JvmName("observeEventLiveData") fun <T> observeEvent(liveData: LiveData<Event<T>>, observer: (T) -> Unit) = liveData.observeEvent(observer)
    @JvmName("bindVisibilityLiveData") fun bindVisibility(view: View, liveData: LiveData<Boolean>) = view.bindVisibility(liveData)
}
