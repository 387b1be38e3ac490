/*
 * Drives a login screen: the UI binds company, username and password to mutable state flows, calls
 * login(), and reacts to one-shot error and success events. login() checks the fields in order and
 * reports the first blank one. It then calls the login manager, and a loading flag disables the
 * login button while that call runs. Failures map to string resource ids, and an offline message
 * takes priority when no connection is reported; success starts a forced orders refresh and emits
 * the success event. White-label parameters read at construction decide whether the company field
 * is shown and how the sign-up button looks.
 */
package ru.zalnotia.gr.driver.ui.login

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.domain.entities.LoginResult
import ru.zalnotia.gr.driver.domain.usecases.InternetStateUseCase
import ru.zalnotia.gr.driver.domain.usecases.WhiteLabelParamsUseCase
import ru.zalnotia.gr.driver.managers.LoginManager
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginManager: LoginManager,
    userInfoRepository: UserInfoRepository,
    private val ordersRepository: OrdersRepository,
    private val whiteLabelParamsUseCase: WhiteLabelParamsUseCase,
    private val internetStateUseCase: InternetStateUseCase,
) : ViewModel() {
    /**
     * Company and username start from the values the user info repository holds at construction;
     * the password always starts empty.
     */
    val company = MutableStateFlow(userInfoRepository.company)
    val username = MutableStateFlow(userInfoRepository.login)
    val password = MutableStateFlow("")

    /**
     * These are rendezvous channels, so send suspends login() until the screen collects, and
     * receiveAsFlow hands each event to one collector instead of replaying it.
     */
    private val _loginErrorEvent = Channel<Int?>()
    val loginErrorEvent: Flow<Int?> = _loginErrorEvent.receiveAsFlow()

    private val _loginOkEvent = Channel<Unit>()
    val loginOkEvent: Flow<Unit> = _loginOkEvent.receiveAsFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: LiveData<Boolean> = _isLoading.asLiveData()

    /**
     * A non-blank hardcoded company name hides the field and is used in its place.
     */
    private val useCompanyField = whiteLabelParamsUseCase.getHardcodedCompanyName().isBlank()
    val companyFieldIsVisible = MutableStateFlow(useCompanyField)

    val signUpButtonIsVisible = MutableStateFlow(whiteLabelParamsUseCase.getSignUpLink().isNotBlank())
    val signUpButtonLink = MutableStateFlow(whiteLabelParamsUseCase.getSignUpLink())
    val signUpButtonName = MutableStateFlow(whiteLabelParamsUseCase.getSignUpButtonName())
    val termsOfServiceLink = MutableStateFlow(whiteLabelParamsUseCase.getTermsOfServiceLink())

    /**
     * Stays false for as long as a login request is in flight.
     */
    val loginButtonIsActive: Flow<Boolean> = _isLoading.map { !it }

    fun login() {
        viewModelScope.launch {
            // Checks run company, username, then password, so only the first blank field is
            // reported.
            val userCompany = if (useCompanyField) company.value
            else whiteLabelParamsUseCase.getHardcodedCompanyName()

            if (userCompany.isBlank()) {
                _loginErrorEvent.send(R.string.company_field_is_empty)
                return@launch
            }

            if (username.value.isBlank()) {
                _loginErrorEvent.send(R.string.username_field_is_empty)
                return@launch
            }

            if (password.value.isBlank()) {
                _loginErrorEvent.send(R.string.password_field_is_empty)
                return@launch
            }

            // null signals that there is no error
            _loginErrorEvent.send(null)
            // Set only after validation passes, so rejected input never toggles the loading state.
            _isLoading.value = true

            // Values are trimmed only here; validation used isBlank, so whitespace-only input
            // never reaches this call.
            val loginResult = loginManager.loginWithNewData(
                userCompany.trim(),
                username.value.trim(),
                password.value.trim()
            )

            _isLoading.value = false

            when (loginResult) {
                is LoginResult.Error -> {
                    // Connectivity is checked only after a failure, so an offline device gets that
                    // message whatever the error type.
                    if (!internetStateUseCase.getInternetIsAvailable) {
                        _loginErrorEvent.send(R.string.the_internet_connection_appears_to_be_offline)
                        return@launch
                    }

                    when (loginResult.errorType) {
                        LoginResult.ErrorType.INVALID_COMPANY -> {
                            _loginErrorEvent.send(R.string.invalid_company)
                        }

                        LoginResult.ErrorType.INVALID_NAME_OR_PASSWORD -> {
                            _loginErrorEvent.send(R.string.invalid_username_or_password)
                        }

                        // Shares the wrong-credentials message with INVALID_NAME_OR_PASSWORD.
                        LoginResult.ErrorType.INVALID_SOURCE -> {
                            _loginErrorEvent.send(R.string.invalid_username_or_password)
                        }

                        LoginResult.ErrorType.UNKNOWN_ERROR -> {
                            _loginErrorEvent.send(R.string.something_went_wrong)
                        }
                    }
                }

                is LoginResult.Success -> {
                    // Launched as a separate coroutine so the success event is sent without
                    // waiting for the refresh.
                    viewModelScope.launch { ordersRepository.forceUpdateAllTimerObservingData(false) }
                    _loginOkEvent.send(Unit)
                }

                else -> {}
            }
        }
    }

    /**
     * Runs the internet state refresh in the view model scope, so it is cancelled when the view
     * model is cleared.
     */
    fun refreshInternetConnection() {
        viewModelScope.launch {
            internetStateUseCase.refresh()
        }
    }
}
