/*
 * Shows a full-screen dialog that lists caller-given strings and has an OK button, which runs an
 * optional action and then closes the dialog. setList puts the strings into the fragment
 * arguments, onViewCreated reads them back into a ChecklistForDriverAdapter, and the OK action is
 * held in a plain field.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogChecklistForDriversBinding
import ru.zalnotia.gr.driver.ui.adapters.ChecklistForDriverAdapter

@AndroidEntryPoint
class ChecklistForDriversDialog : Hilt_ChecklistForDriversDialog() {

    private var _binding: DialogChecklistForDriversBinding? = null

    private val binding get() = _binding!!

    private var okAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DialogChecklistForDriversBinding.inflate(inflater, container, false).apply {
        _binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, or no array under the key, the list gets no adapter and shows
        // nothing.
        arguments?.getStringArray(LIST_TO_SHOW)?.also {
            binding.list.adapter = ChecklistForDriverAdapter(it.toList())
        }
        binding.ok.setOnClickListener {
            okAction?.invoke()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setList(list: List<String>) = apply {
        // A new Bundle replaces any earlier arguments, so a second setList call wins. Like any
        // setArguments call, it belongs before the dialog is shown.
        arguments = Bundle().apply {
            putStringArray(LIST_TO_SHOW, list.toTypedArray())
        }
    }

    fun setOnOkAction(action: () -> Unit) = apply {
        okAction = action
    }

    companion object {
        private const val LIST_TO_SHOW = "listToShow"
    }
}
