/*
 * Keeps the chosen item's index in a StateFlow that starts at null, meaning nothing is selected.
 * setInitSelection seeds it by looking up a string in the list, and setSelectedIndex later
 * overwrites it with a tapped index.
 */
package ru.zalnotia.gr.driver.ui.dialogs.customSelection

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.zalnotia.gr.driver.utils.indexOfFirstOrNull

@HiltViewModel
class CustomSelectionViewModel @Inject constructor() : ViewModel() {

    /**
     * Only the read-only selectedIndex is exposed, so only this class's methods can change the
     * value.
     */
    private val _selectedItemIndex = MutableStateFlow<Int?>(null)
    val selectedIndex: StateFlow<Int?> = _selectedItemIndex

    fun setSelectedIndex(index: Int) {
        _selectedItemIndex.value = index
    }

    fun setInitSelection(initSelection: String, list: List<String>) {
        _selectedItemIndex.value = list.indexOfFirstOrNull { it == initSelection }
    }
}
