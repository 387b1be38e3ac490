/*
 * Shows a password-reset screen: company and username fields tied to the view model, a status
 * label, a loading indicator and error dialogs, with navigation to login or to new-password
 * creation. The binding exists only from onCreateView to onDestroyView. onViewCreated first fills
 * the fields with current view-model values, then binds them, then wires observers and click
 * handlers.
 */
package ru.zalnotia.gr.driver.ui.login.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.databinding.FragmentResetPasswordBinding
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.utils.bind
import ru.zalnotia.gr.driver.utils.getColorFromAttr

@AndroidEntryPoint
class ResetPasswordFragment : Hilt_ResetPasswordFragment() {

    private val viewModel: ResetPasswordViewModel by viewModels()
    private var _binding: FragmentResetPasswordBinding? = null
    /**
     * Throws if read before onCreateView sets the backing field or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting text before binding restores values the view model kept when the view is
        // recreated.
        binding.company.setText(viewModel.company.value)
        binding.username.setText(viewModel.username.value)

        binding.company.bind(viewModel.company)
        binding.username.bind(viewModel.username)
        binding.progressBar.bindVisibility(viewModel.isLoading)
        binding.company.bindVisibility(viewModel.companyFieldIsVisible)

        viewModel.status.observe { status ->
            binding.resetPasswordLabel.text =
                status.param?.let {
                    resources.getString(status.text, status.param)
                } ?: resources.getString(status.text)
            binding.resetPasswordLabel.setTextColor(requireContext().getColorFromAttr(status.attrColor))
        }

        binding.login.setOnClickListener {
            val action = MainGraphDirections.navigateToLogin()
            findNavController().navigate(action)
        }
        binding.resetPassword.setOnClickListener { viewModel.resetPassword() }

        viewModel.errorPopupEvent.observeEvent { resId ->
            ErrorDialogFragment().setText(resources.getString(resId))
                .show(childFragmentManager, null)
        }

        viewModel.resetOkEvent.observeEvent {
            val action =
                ResetPasswordFragmentDirections.actionResetPasswordFragmentToNewPasswordCreationFragment()
            findNavController().navigate(action)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment, which can outlive its view, from holding
        // destroyed views.
        _binding = null
    }
}
