/*
 * Orders chats newest first by the creation time of each chat's last message.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import ru.zalnotia.gr.driver.managers.SendbirdChatManager

class SortChatsUseCase @Inject constructor(){
    operator fun invoke(chats: List<SendbirdChatManager.ChatInfo>): List<SendbirdChatManager.ChatInfo> {
        // A chat with no last message gives a null key, which sortedByDescending places after
        // every non-null key.
        return chats.sortedByDescending { it.lastMessage?.createdAt }
    }
}
