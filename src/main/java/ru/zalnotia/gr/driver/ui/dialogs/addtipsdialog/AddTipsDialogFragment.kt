/*
 * Shows a full-screen dialog for entering a tip and hands the entered amount back to the caller.
 * The caller registers its callback through the chainable setter before showing the dialog. The
 * Compose content is built only once the view model emits a currency unit. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package ru.zalnotia.gr.driver.ui.dialogs.addtipsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentAddTipsBinding
import ru.zalnotia.gr.driver.ui.dialogs.CustomTipDialogView
import ru.zalnotia.gr.driver.ui.theme.CartwheelTheme

@AndroidEntryPoint
class AddTipsDialogFragment : Hilt_AddTipsDialogFragment() {

    private var _binding: DialogFragmentAddTipsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<AddTipsDialogViewModel>()
    /**
     * Kept only in memory, so a fragment recreated by the system has no callback, and OK then just
     * dismisses.
     */
    private var onOkClickAction: ((Double) -> Unit)? = null

    fun setOnOkClickAction(action: (Double) -> Unit): AddTipsDialogFragment {
        onOkClickAction = action
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = DialogFragmentAddTipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every emitted currency string calls setContent again, so the dialog content is rebuilt
        // with the new unit.
        observe(viewModel.currencyUnit) {
            binding.composeView.apply {
                // Dispose of the Composition when the view's LifecycleOwner is destroyed
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    CartwheelTheme {
                        // The first lambda only dismisses; the second passes the entered value to
                        // the callback, if one is set, before dismissing.
                        CustomTipDialogView(it, {
                            dismiss()
                        }, { value ->
                            onOkClickAction?.invoke(value)
                            dismiss()
                        })
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
