/*
 * Drives a screen where the driver picks a tip for one order and submits a signature image. The
 * order is looked up by id in the repository's order stream and combined with server settings and
 * a private local selection into one state flow of options: no tip, one option per configured
 * percentage, and a custom amount. Clicks change only the local state, which re-derives the option
 * list. Confirming sends the chosen tip, then the signature, then emits a close event.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

import dagger.hilt.android.lifecycle.HiltViewModel
import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.data.CurrencyUnit
import ru.zalnotia.gr.driver.data.ServerSettings
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.domain.usecases.OrderActionsUseCase
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.ui.order.fragment.OrderFragmentArgs
import ru.zalnotia.gr.driver.utils.indexOfFirstOrNull
import ru.zalnotia.gr.driver.utils.round
import ru.zalnotia.gr.driver.utils.roundWithZeroes

@HiltViewModel
class TipAndSignatureViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    ordersRepository: OrdersRepository,
    getSettingsUseCase: GetSettingsUseCase,
    private val orderActionsUseCase: OrderActionsUseCase,
) : ViewModel() {

    /**
     * Supplies the orderId used to pick this screen's order out of the repository list.
     */
    private val args = OrderFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val _event = MutableSharedFlow<TipAndSignatureEvent>()
    val event = _event.asSharedFlow()

    /**
     * Guards the close event: a null result before the order has ever been found does not close
     * the screen, only a disappearance after it was seen. The flag is shared by every collection
     * of _order, including the one-off read in onConfirmClick.
     */
    private var orderIsExist = false

    // Closes the screen once the order that was shown disappears from the list
    private val _order = ordersRepository.ordersWithLocalInfo.map { orders ->
        orders?.firstOrNull { it.id == args.orderId }.also {
            if (it != null) {
                orderIsExist = true
            } else {
                if (orderIsExist) {
                    _event.emit(TipAndSignatureEvent.Close)
                }
            }
        }
    }

    /**
     * selectedItemId holds NO_TIP_ID, CUSTOM_ID or a percentage option's list index as a string.
     */
    private data class LocalState(
        val selectedItemId: String? = null,
        val customAmountDialogIsVisible: Boolean = false,
        val customAmount: Double? = null,
    )

    private val localState = MutableStateFlow(LocalState())

    /**
     * combine emits only after all three sources have emitted once, so until then the state is the
     * empty initial value; it becomes null while the order is not found.
     */
    val state = combine(
        _order,
        getSettingsUseCase.getServerSettings(),
        localState,
    ) { order, settings, localState ->
        order ?: return@combine null
        /**
         * Formats the subtotal as the currency unit, a space, then the amount with two decimals,
         * using the default unit when settings are missing.
         */
        val sum = order.subtotal?.let { sum ->
            "${settings?.currencyUnit?.value ?: CurrencyUnit.DEFAULT_UNIT.value} ${roundWithZeroes(
                sum, 2
            )}"
        }
        TipAndSignatureState(
            subtotal = sum,
            optionList = getOptions(
                selectedItemId = localState.selectedItemId,
                order = order,
                settings = settings,
                localState = localState,
            ),
            currencyUnit = settings?.currencyUnit?.value ?: CurrencyUnit.DEFAULT_UNIT.value,
            customAmountDialogIsVisible = localState.customAmountDialogIsVisible,
            customAmount = localState.customAmount
        )
    }.stateIn(
        viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = TipAndSignatureState()
    )

    /**
     * Preselects the default percentage option by its index, matching the ids that getOptions
     * assigns. Only the first settings value is read, so later settings updates never reset the
     * driver's choice; with no default, nothing is preselected.
     */
    init {
        viewModelScope.launch {
            getSettingsUseCase.getServerSettings().first()
                ?.tipEntrySettings?.options
                ?.indexOfFirstOrNull { it.isDefault }?.let { defaultIndex ->
                    localState.update { it.copy(selectedItemId = defaultIndex.toString()) }
                }
        }
    }

    private fun getOptions(
        selectedItemId: String?,
        order: Order,
        settings: ServerSettings?,
        localState: LocalState,
    ): List<TipAndSignatureState.Option> {
        // The list is always ordered no tip, percentages, custom; percentage entries appear only
        // when the order has a subtotal and settings provide tip options.
        return listOf(
            TipAndSignatureState.Option(
                id = NO_TIP_ID,
                title = "No tip",
                amountTitle = null,
                amount = null,
                isSelected = selectedItemId == NO_TIP_ID,
                isMostTipped = false,
                type = TipAndSignatureState.OptionType.NO_TIP,
            ),
        ) + (if (order.subtotal != null && settings != null && settings.tipEntrySettings?.options != null) {
            settings.tipEntrySettings.options.mapIndexed { index, it ->
                val amount = (order.subtotal * it.percentage / 100).round(2)
                TipAndSignatureState.Option(
                    id = index.toString(),
                    title = it.percentage.roundToInt().toString() + "%",
                    amountTitle = "${settings.currencyUnit.value} ${roundWithZeroes(
                        amount,
                        2
                    )}",
                    amount = amount,
                    isSelected = selectedItemId == index.toString(),
                    isMostTipped = it.isDefault,
                    type = TipAndSignatureState.OptionType.PERCENTAGE,
                )
            }
        } else emptyList()) + listOf(
            TipAndSignatureState.Option(
                id = CUSTOM_ID,
                title = "Custom",
                amountTitle = (localState.customAmount?.let {
                    "${settings?.currencyUnit?.value ?: CurrencyUnit.DEFAULT_UNIT.value} ${roundWithZeroes(
                        localState.customAmount, 2
                    )}"
                }),
                amount = localState.customAmount,
                isSelected = selectedItemId == CUSTOM_ID,
                isMostTipped = false,
                type = TipAndSignatureState.OptionType.CUSTOM,
            )
        )
    }

    /**
     * Tapping custom only opens the amount dialog; custom becomes selected later in
     * onEnterCustomAmount, so dismissing the dialog keeps the previous selection.
     */
    fun onOptionClick(option: TipAndSignatureState.Option) {
        if (option.type != TipAndSignatureState.OptionType.CUSTOM) {
            localState.update { it.copy(selectedItemId = option.id) }
        } else {
            localState.update { it.copy(customAmountDialogIsVisible = true) }
        }
    }

    /**
     * Does nothing if the order is gone. The tip is sent only when some option is selected and has
     * an amount (no tip sends 0.0); the signature is uploaded and the screen closed even when
     * nothing is selected.
     */
    fun onConfirmClick(bitmap: Bitmap) = viewModelScope.launch {
        _order.first()?.let { order ->
            state.value?.optionList?.firstOrNull { it.isSelected }?.let { selectedOption ->
                val tipAmount = when (selectedOption.type) {
                    TipAndSignatureState.OptionType.NO_TIP -> 0.0
                    TipAndSignatureState.OptionType.PERCENTAGE -> selectedOption.amount
                    TipAndSignatureState.OptionType.CUSTOM -> selectedOption.amount
                }
                // A selected custom option always has an amount, because onEnterCustomAmount sets
                // the amount and the selection together.
                tipAmount?.let { orderActionsUseCase.addTipToOrder(order.id, it) }
            }
            orderActionsUseCase.uploadSignature(
                orderId = order.id,
                bitmap = bitmap
            )
            _event.emit(TipAndSignatureEvent.Close)
        }
    }

    /**
     * Hides the dialog without touching the entered amount or the selection.
     */
    fun onCloseCustomAmountDialog() {
        localState.update { it.copy(customAmountDialogIsVisible = false) }
    }

    /**
     * Leaves dialog visibility unchanged; the UI must call onCloseCustomAmountDialog separately to
     * hide it.
     */
    fun onEnterCustomAmount(amount: Double) {
        localState.update { it.copy(customAmount = amount, selectedItemId = CUSTOM_ID) }
    }

    /**
     * These string ids cannot clash with the numeric index ids of the percentage options.
     */
    companion object {
        const val NO_TIP_ID = "noTip"
        const val CUSTOM_ID = "custom"
    }
}
