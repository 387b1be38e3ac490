/*
 * Shows a bottom sheet where the user picks one string from a list and hands the pick to a
 * callback when OK is pressed. Callers chain init, which writes the title, options and initial
 * selection into the arguments bundle, and setOnOkClick before showing the sheet. onViewCreated
 * reads those arguments, seeds the view model with the initial selection and builds a Compose tree
 * that observes the view model's selectedIndex. The OK button maps the selected index back to its
 * option string, invokes the callback and dismisses the sheet.
 */
package ru.zalnotia.gr.driver.ui.dialogs.customSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.BottomDialogComposeLayoutBinding
import ru.zalnotia.gr.driver.ui.compose.CartwheelButton
import ru.zalnotia.gr.driver.ui.compose.CartwheelButtonType
import ru.zalnotia.gr.driver.ui.compose.HorizontalLine
import ru.zalnotia.gr.driver.ui.compose.VerticalSpacerDp
import ru.zalnotia.gr.driver.utils.dpToSp
import ru.zalnotia.gr.driver.utils.init

@AndroidEntryPoint
class CustomSelectionBottomSheetDialogFragment : Hilt_CustomSelectionBottomSheetDialogFragment() {
    /**
     * Scoped to this fragment, so the selected index is kept in the view model rather than in the
     * composable.
     */
    private val viewModel: CustomSelectionViewModel by viewModels()
    private var _binding: BottomDialogComposeLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    /**
     * Held in a plain field, not in the arguments bundle, so only setOnOkClick supplies it.
     */
    private var onOkClick: ((selection: String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_TransparentBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomDialogComposeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no options array the method returns early and the compose view is never
        // initialised, so the sheet shows no content.
        val options = arguments?.getStringArray(OPTIONS) ?: return
        // Runs only when an initial selection was passed; a null currentSelection given to init
        // skips seeding entirely.
        arguments?.getString(INIT_SELECTION)?.let { viewModel.setInitSelection(it, options.toList()) }
        binding.composeView.init {
            val selectedIndex by viewModel.selectedIndex.collectAsStateWithLifecycle()
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                VerticalSpacerDp(15.dp)
                Text(
                    text = arguments?.getString(TITLE) ?: stringResource(id = R.string.select),
                    color = MaterialTheme.colors.secondary,
                    fontSize = 18.dp.dpToSp(),
                    fontWeight = FontWeight(600)
                )
                VerticalSpacerDp(20.dp)
                HorizontalLine()
                VerticalSpacerDp(20.dp)
                CustomSelectionItems(
                    list = options,
                    selectedIndex = selectedIndex
                ) { selectedIndex ->
                    viewModel.setSelectedIndex(selectedIndex)
                }
                // The OK button stays hidden until an item is selected.
                if (selectedIndex != null) {
                    VerticalSpacerDp(20.dp)
                    CartwheelButton(type = CartwheelButtonType.COLOR_PRIMARY, text = R.string.ok) {
                        // Reads the view model's value at click time instead of the captured
                        // state, and checks it for null again before indexing options.
                        val currentSelection = viewModel.selectedIndex.value
                        if (currentSelection != null) {
                            onOkClick?.invoke(options[currentSelection])
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy is not held after the view is destroyed while
        // the fragment lives on.
        _binding = null
    }

    fun init(
        title: String,
        options: List<String>,
        currentSelection: String?
    ): CustomSelectionBottomSheetDialogFragment {
        // Replaces any existing arguments with a new bundle; for example, a null currentSelection
        // is stored as null.
        arguments = Bundle().apply {
            putString(TITLE, title)
            putStringArray(OPTIONS, options.toTypedArray())
            putString(INIT_SELECTION, currentSelection)
        }
        return this
    }

    /**
     * Returns this so it can be chained with init.
     */
    fun setOnOkClick(action: (selection: String) -> Unit): CustomSelectionBottomSheetDialogFragment {
        onOkClick = action
        return this
    }

    companion object {
        private const val TITLE = "title"
        private const val OPTIONS = "options"
        private const val INIT_SELECTION = "initSelection"
    }
}
