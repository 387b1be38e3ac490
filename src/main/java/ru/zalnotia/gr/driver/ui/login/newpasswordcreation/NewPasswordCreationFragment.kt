/*
 * Runs the screen where the user enters a new password twice and a verification code. The three
 * text fields and the progress bar are bound to the view model, and the status line follows the
 * view model's status. A success event opens an info dialog whose OK action goes to login, while
 * an error event opens an error dialog. The Next button hands off to the view model's goNext, and
 * Back pops the navigation stack.
 */
package ru.zalnotia.gr.driver.ui.login.newpasswordcreation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentNewPasswordCreationBinding
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.utils.bind
import ru.zalnotia.gr.driver.utils.getColorFromAttr

@AndroidEntryPoint
class NewPasswordCreationFragment : Hilt_NewPasswordCreationFragment() {

    private var _binding: FragmentNewPasswordCreationBinding? = null
    /**
     * This throws if used outside the span from onCreateView to onDestroyView, because _binding is
     * null there.
     */
    private val binding get() = _binding!!

    private val viewModel: NewPasswordCreationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewPasswordCreationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.newPassword.bind(viewModel.newPassword)
        binding.repeatPassword.bind(viewModel.repeatPassword)
        binding.verificationCode.bind(viewModel.verificationCode)
        bindVisibility(binding.progressBar, viewModel.isLoading)

        observe(viewModel.status) {
            // Each status carries a string resource id and a color attribute. The attribute is
            // resolved against the current theme by getColorFromAttr.
            binding.status.text = resources.getString(it.text)
            binding.status.setTextColor(
                requireContext().getColorFromAttr(it.attrColor)
            )
        }

        observeEvent(viewModel.changeSuccessfullyEvent) {
            InfoDialogFragment()
                .setTitle(resources.getString(R.string.info))
                .setText(resources.getString(R.string.password_changed_successfully))
                .setOnOkAction {
                    // Navigation to login waits until the user presses OK in the dialog, not when
                    // the event arrives.
                    findNavController().navigate(
                        MainGraphDirections.navigateToLogin()
                    )
                }
                .show(childFragmentManager, null)
        }

        observeEvent(viewModel.changeErrorEvent) {
            ErrorDialogFragment()
                .setText(resources.getString(it))
                .show(childFragmentManager, null)
        }

        binding.next.setOnClickListener {
            viewModel.goNext()
        }
        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so this drops the reference to the destroyed view
        // hierarchy.
        _binding = null
    }
}
