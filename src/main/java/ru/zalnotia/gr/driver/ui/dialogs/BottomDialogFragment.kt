/*
 * Shows a dialog on a transparent background with a title, optional text and a list of named
 * actions. Callers chain setTitle, setText, addAction and setAutoDismiss before showing it.
 * onViewCreated writes these values into the views and hands the actions to a list adapter. The
 * adapter's click listener runs the chosen action and closes the dialog unless auto-dismiss is
 * off.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.DialogFragmentBottomBinding
import ru.zalnotia.gr.driver.ui.adapters.BottomDialogActionsAdapter
import ru.zalnotia.gr.driver.utils.makeVisible

@AndroidEntryPoint
class BottomDialogFragment : Hilt_BottomDialogFragment() {

    private var _binding: DialogFragmentBottomBinding? = null

    private val binding get() = _binding!!

    private var title: String = ""
    private var text: String = ""
    /**
     * Kept in insertion order and handed to the adapter as is, so adding the same name twice gives
     * two rows.
     */
    private var actions: MutableList<Action> = mutableListOf()
    /**
     * When false, tapping an action runs it and leaves the dialog open.
     */
    var autoDismissIsOn: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_TransparentBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentBottomBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = title
        // Blank or whitespace-only text leaves the text view untouched, so it is made visible only
        // when there is real text to show.
        if (text.isNotBlank()) {
            binding.text.makeVisible()
            binding.text.text = text
        }
        val adapter = BottomDialogActionsAdapter(object : BottomDialogActionsAdapter.Listener {

            override fun onItemClick(action: Action) {
                // The action runs before dismiss, so it executes while the fragment is still
                // attached.
                action.action.invoke()
                if (autoDismissIsOn) {
                    dismiss()
                }
            }

        })
        adapter.submitList(actions)
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setTitle(title: String): BottomDialogFragment {
        this.title = title
        return this
    }

    fun setText(text: String): BottomDialogFragment {
        this.text = text
        return this
    }

    fun addAction(name: String, action: () -> Unit): BottomDialogFragment {
        actions.add(Action(name = name, action = action))
        return this
    }

    fun setAutoDismiss(autoDismissIsOn: Boolean): BottomDialogFragment {
        this.autoDismissIsOn = autoDismissIsOn
        return this
    }

    data class Action(
        val name: String,
        val action: () -> Unit
    )
}
