/*
 * Handles a password-reset request. It checks the company and username, sends both trimmed to the
 * login manager, and reports the outcome through a status value, one-shot event flows and a
 * loading flag. Whether the company comes from its field or from a fixed white-label name is
 * decided once, at construction. Field problems update the status text, other server errors go to
 * the popup channel, and success goes to the reset-ok channel.
 */
package ru.zalnotia.gr.driver.ui.login.resetpassword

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
import ru.zalnotia.gr.driver.domain.entities.ResetPasswordResult
import ru.zalnotia.gr.driver.domain.usecases.WhiteLabelParamsUseCase
import ru.zalnotia.gr.driver.managers.LoginManager
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
    private val loginManager: LoginManager,
    userInfoRepository: UserInfoRepository,
    private val whiteLabelParamsUseCase: WhiteLabelParamsUseCase,
) : ViewModel() {
    /**
     * Public mutable flows seeded once from the repository; resetPassword reads their current
     * values at call time.
     */
    val company = MutableStateFlow(userInfoRepository.company)
    val username = MutableStateFlow(userInfoRepository.login)

    /**
     * Each event sent on a channel is received by only one collector, and with the default
     * unbuffered channel, send suspends until it is collected.
     */
    private val _resetOkEvent = Channel<Unit>()
    val resetOkEvent = _resetOkEvent.receiveAsFlow()
    private val _status = MutableStateFlow(Status())
    val status = _status.asLiveData()

    private val _errorPopupEvent = Channel<Int>()
    val errorPopupEvent = _errorPopupEvent.receiveAsFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asLiveData()

    /**
     * A blank hardcoded name means the user must type the company; otherwise the field is hidden
     * and the fixed name is sent.
     */
    private val useCompanyField: Boolean = whiteLabelParamsUseCase.getHardcodedCompanyName().isBlank()
    val companyFieldIsVisible = MutableStateFlow(useCompanyField)

    fun resetPassword() {
        viewModelScope.launch {
            val companyToSend = if (useCompanyField) {
                company.value
            } else {
                whiteLabelParamsUseCase.getHardcodedCompanyName()
            }

            // Company is checked before username, so when both are blank only the company message
            // is shown.
            if (companyToSend.isBlank()) {
                _status.value = Status(
                    text = R.string.company_field_is_empty,
                    attrColor = R.attr.colorTextError,
                )
                return@launch
            }

            if (username.value.isBlank()) {
                _status.value = Status(
                    text = R.string.username_field_is_empty,
                    attrColor = R.attr.colorTextError,
                )
                return@launch
            }

            // Resets to the default status so an earlier error message does not stay on screen
            // during the request.
            _status.value = Status()
            _isLoading.value = true
            val result = loginManager.resetPassword(
                company = companyToSend.trim(),
                login = username.value.trim(),
            )
            if (result == ResetPasswordResult.Success) {
                _resetOkEvent.send(Unit)
            } else if (result is ResetPasswordResult.Error) {
                when (result.errorType) {
                    ResetPasswordResult.ErrorType.ERROR_COMPANY -> {
                        _status.value = Status(
                            text = R.string.invalid_company,
                            attrColor = R.attr.colorTextError,
                        )
                    }
                    ResetPasswordResult.ErrorType.ERROR_USERNAME -> {
                        // The param holds the untrimmed username for use in the message.
                        _status.value = Status(
                            text = R.string.driver_not_found,
                            attrColor = R.attr.colorTextError,
                            param = username.value
                        )
                    }
                    // These two error types share the same popup text.
                    ResetPasswordResult.ErrorType.NO_PHONE,
                    ResetPasswordResult.ErrorType.UNKNOWN_ERROR -> {
                        _errorPopupEvent.send(R.string.there_is_an_issue_with_your_phone_number_on_file_please_contact_your_admin)
                    }
                    ResetPasswordResult.ErrorType.INTERNET_ERROR -> {
                        _errorPopupEvent.send(R.string.something_went_wrong_please_try_again_later)
                    }
                }
            }
            // Cleared after every server outcome; the early validation returns never set it, so
            // they need no reset.
            _isLoading.value = false
        }
    }

    /**
     * The defaults describe the idle state: the reset-password text in the main text color, with
     * no parameter.
     */
    data class Status(
        val text: Int = R.string.reset_password,
        val attrColor: Int = R.attr.colorTextMain,
        val param: String? = null
    )
}
