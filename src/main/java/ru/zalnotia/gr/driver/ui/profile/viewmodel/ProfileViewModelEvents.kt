/*
 * Holds the channels that carry one-off profile events; each is unbuffered, so a send suspends
 * until something receives it.
 */
package ru.zalnotia.gr.driver.ui.profile.viewmodel

import kotlinx.coroutines.channels.Channel
import ru.zalnotia.gr.driver.managers.LoginManager

class ProfileViewModelEvents {
    val logoutError = Channel<LoginManager.ErrorInfo>()
    val logoutWarning = Channel<LoginManager.Result.YesWithWarning>()
    val somethingWentWrongEvent = Channel<Int>()
}
