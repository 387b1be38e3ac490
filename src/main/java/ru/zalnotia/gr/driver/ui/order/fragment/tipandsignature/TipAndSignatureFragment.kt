/*
 * Shows a tip-and-signature screen built with Compose inside a view-binding layout, driven by
 * TipAndSignatureViewModel. The composable renders only once the view model's state is non-null,
 * and user actions flow back to view model methods. On confirm, the signature bitmap is resized
 * with GetPhotoHelper before it is handed over. A Close event from the view model pops the
 * navigation back stack, as the back button does. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.databinding.FragmentTipAndSignatureBinding
import ru.zalnotia.gr.driver.ui.theme.CartwheelTheme
import ru.zalnotia.gr.driver.utils.GetPhotoHelper

@AndroidEntryPoint
class TipAndSignatureFragment : Hilt_TipAndSignatureFragment() {

    private var _binding: FragmentTipAndSignatureBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<TipAndSignatureViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTipAndSignatureBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // the fragment itself, which matches the binding's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Nothing is drawn while the state is null.
                state?.let {
                    CartwheelTheme {
                        TipAndSignatureView(
                            state = it,
                            onBackClick = { findNavController().popBackStack() },
                            onOptionCLick = viewModel::onOptionClick,
                            onConfirmClick = { signatureBitmap ->
                                val resizedBitmap = GetPhotoHelper(requireContext())
                                    .resizeImage(signatureBitmap, GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)

                                viewModel.onConfirmClick(resizedBitmap)
                            },
                            onCloseCustomAmountDialog = viewModel::onCloseCustomAmountDialog,
                            onEnterCustomAmount = viewModel::onEnterCustomAmount
                        )
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events other than Close are ignored.
        observeEvent(viewModel.event) {
            when (it) {
                TipAndSignatureEvent.Close -> {
                    findNavController().popBackStack()
                }
                else -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the destroyed view hierarchy while it sits on the
        // back stack.
        _binding = null
    }
}
