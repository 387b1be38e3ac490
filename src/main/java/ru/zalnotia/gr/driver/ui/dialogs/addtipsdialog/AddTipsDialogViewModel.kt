/*
 * Supplies the tip dialog with the currency unit taken from the server settings.
 */
package ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.zalnotia.gr.driver.data.CurrencyUnit
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase

@HiltViewModel
class AddTipsDialogViewModel @Inject constructor(
    getSettingsUseCase: GetSettingsUseCase
) : ViewModel() {
    /**
     * If the settings or their currency unit are null, the default unit's value is emitted, so
     * every emission is a non-null string.
     */
    val currencyUnit: Flow<String> = getSettingsUseCase.getServerSettings().map {
        it?.currencyUnit?.value ?: CurrencyUnit.DEFAULT_UNIT.value
    }
}
