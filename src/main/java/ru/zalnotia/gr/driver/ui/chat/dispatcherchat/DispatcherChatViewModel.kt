/*
 * Bridges the chat screen to SendbirdChatManager. trySendMarkActive runs on the IO dispatcher in
 * viewModelScope, so clearing the view model cancels it. updateChatsInfo calls the manager
 * directly on the caller's thread.
 */
package ru.zalnotia.gr.driver.ui.chat.dispatcherchat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.managers.SendbirdChatManager

@HiltViewModel
class DispatcherChatViewModel @Inject constructor(
    private val sendbirdChatManager: SendbirdChatManager
) : ViewModel() {

    fun trySendMarkActive() {
        viewModelScope.launch(Dispatchers.IO) {
            sendbirdChatManager.trySendMarkActive()
        }
    }

    fun updateChatsInfo() {
        sendbirdChatManager.updateChatsInfo()
    }

}
