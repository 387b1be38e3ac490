/*
 * Login screen that mirrors LoginViewModel state into its views and passes user actions back to
 * it. The company, username and password fields are bound to view model values, and observers set
 * the sign-up button text, link and visibility, the terms link, the login button's behaviour, the
 * error text and the progress bar. A login-ok event leaves the screen through a main graph
 * navigation action. The binding exists only between onCreateView and onDestroyView, so every view
 * access is inside that window.
 */
package ru.zalnotia.gr.driver.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.FragmentLoginBinding
import ru.zalnotia.gr.driver.utils.bind
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeInvisible
import ru.zalnotia.gr.driver.utils.makeVisible

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.forgotPassword.setOnClickListener {
            findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToResetPasswordFragment())
        }

        // The fields are filled from the view model's current values before binding them; the
        // password field is not prefilled.
        binding.company.setText(viewModel.company.value)
        binding.username.setText(viewModel.username.value)

        binding.company.bind(viewModel.company)
        binding.username.bind(viewModel.username)
        binding.password.bind(viewModel.password)
        binding.company.bindVisibility(viewModel.companyFieldIsVisible)
        binding.signup.bindVisibility(viewModel.signUpButtonIsVisible)

        // Every new link value replaces the click listener, so a tap opens the latest link. If no
        // activity can be started for the URI, the exception is recorded rather than crashing the
        // screen.
        viewModel.signUpButtonLink.observe { link ->
            binding.signup.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(link)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    Crashlytics.recordException(e)
                }
            }
        }
        viewModel.signUpButtonName.observe { name ->
            binding.signup.text = name
        }
        viewModel.termsOfServiceLink.observe { link ->
            binding.termsOfService.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(link)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    Crashlytics.recordException(e)
                }
            }
        }
        // An inactive login button only hides the keyboard
        viewModel.loginButtonIsActive.observe { clickable ->
            if (clickable) {
                // The listener is swapped each time the active state changes, so a tap follows the
                // latest state.
                binding.login.setOnClickListener {
                    hideKeyboard()
                    viewModel.login()
                }
            } else {
                binding.login.setOnClickListener {
                    hideKeyboard()
                }
            }
        }
        // Tapping empty space on the screen also hides the keyboard.
        binding.root.setOnClickListener {
            hideKeyboard()
        }
        // A non-null resource id is shown as the error text. A null id hides the message.
        viewModel.loginErrorEvent.observeEvent { resourceId ->
            if (resourceId != null) {
                binding.loginErrorMessage.text = resources.getString(resourceId)
                binding.loginErrorMessage.makeVisible()
            } else {
                binding.loginErrorMessage.makeInvisible()
            }
        }
        viewModel.loginOkEvent.observeEvent {
            findNavController().navigate(MainGraphDirections.actionClearBackStackAndGoToNewOrdersFragment())
        }
        viewModel.isLoading.observe { isLoading ->
            if (isLoading)
                binding.progressBar.makeVisible()
            else
                binding.progressBar.makeGone()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to drop the view
        // references.
        _binding = null
    }

    /**
     * Pull-to-refresh only asks the view model to recheck the internet connection.
     */
    override fun refresh(): Boolean {
        viewModel.refreshInternetConnection()
        return true
    }
}
