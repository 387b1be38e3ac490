/*
 * Collects a new password, its repeat and a verification code through public MutableStateFlows
 * that callers write, and asks LoginManager to set the new password. goNext checks the inputs in a
 * fixed order, stops at the first failure and shows it as an error Status. Once every check
 * passes, it sets isLoading for the duration of the suspend call. A wrong code becomes a Status,
 * while success and other errors go out as one-shot events.
 */
package ru.zalnotia.gr.driver.ui.login.newpasswordcreation

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.ChangePasswordResult
import ru.zalnotia.gr.driver.managers.LoginManager

@HiltViewModel
class NewPasswordCreationViewModel @Inject constructor(
    private val loginManager: LoginManager
) : ViewModel() {

    val newPassword = MutableStateFlow("")
    val repeatPassword = MutableStateFlow("")
    val verificationCode = MutableStateFlow("")

    /**
     * The Channel has no buffer, so send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val _changeSuccessfullyEvent = Channel<Unit>()
    val changeSuccessfullyEvent = _changeSuccessfullyEvent.receiveAsFlow()

    /**
     * Carries a string resource id for a message to show once.
     */
    private val _changeErrorEvent = Channel<Int>()
    val changeErrorEvent = _changeErrorEvent.receiveAsFlow()

    /**
     * Starts with the default prompt Status until goNext replaces it.
     */
    private val _status = MutableStateFlow(Status())
    val status = _status.asLiveData()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asLiveData()

    fun goNext() {
        viewModelScope.launch {
            when {
                // This case must come before the single-field checks. Otherwise, with both fields
                // empty (or whitespace only, since isBlank is used), only the new-password message
                // would show.
                newPassword.value.isBlank() && repeatPassword.value.isBlank() -> {
                    _status.value = Status(
                        text = R.string.all_fields_are_required,
                        attrColor = R.attr.colorTextError
                    )
                    return@launch
                }

                newPassword.value.isBlank() -> {
                    _status.value = Status(
                        text = R.string.new_password_field_is_empty,
                        attrColor = R.attr.colorTextError
                    )
                    return@launch
                }

                repeatPassword.value.isBlank() -> {
                    _status.value = Status(
                        text = R.string.repeat_password_field_is_empty,
                        attrColor = R.attr.colorTextError
                    )
                    return@launch
                }

                // The code is checked only after both password fields are filled, so the
                // all-fields message above never mentions it.
                verificationCode.value.isBlank() -> {
                    _status.value = Status(
                        text = R.string.verification_code_field_is_empty,
                        attrColor = R.attr.colorTextError
                    )
                    return@launch
                }

                // Both values are trimmed before comparing, so "abc " and "abc" count as a match,
                // and the trimmed password is what gets sent.
                newPassword.value.trim() != repeatPassword.value.trim() -> {
                    _status.value = Status(
                        text = R.string.password_and_repeat_password_dont_match,
                        attrColor = R.attr.colorTextError
                    )
                    return@launch
                }
            }
            _isLoading.value = true
            val result = loginManager.createNewPassword(
                newPassword.value.trim(),
                verificationCode.value.trim(),
            )
            _isLoading.value = false
            when (result) {
                is ChangePasswordResult.Success -> {
                    _changeSuccessfullyEvent.send(Unit)
                }

                is ChangePasswordResult.Error -> when (result.errorType) {
                    // A wrong code stays on screen as a Status, and every other error type becomes
                    // a one-shot event.
                    ChangePasswordResult.ErrorType.ERROR_VERIFICATION_CODE -> {
                        _status.value = Status(
                            text = R.string.wrong_verification_code,
                            attrColor = R.attr.colorTextError
                        )
                    }

                    else ->
                        _changeErrorEvent.send(R.string.something_went_wrong_please_try_again_later)
                }
            }
        }
    }

    /**
     * Both fields are resource ids: text is a string resource and attrColor is a theme attribute.
     */
    data class Status(
        val text: Int = R.string.enter_the_verification_code_we_sent_you_via_sms,
        val attrColor: Int = R.attr.colorTextMain
    )
}
