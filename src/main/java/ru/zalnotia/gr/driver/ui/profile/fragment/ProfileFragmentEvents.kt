/*
 * Turns one-shot events from ProfileViewModel into UI: an error dialog, a logout confirmation
 * dialog and a snackbar. Subscriptions are registered through EventsManager.observeEvent with the
 * lifecycleScope given to the superclass. Nothing is observed until bindEvents is called. The only
 * path back to the view model is the confirmation dialog's yes action.
 */
package ru.zalnotia.gr.driver.ui.profile.fragment

import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.snackbar.Snackbar
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentProfileBinding
import ru.zalnotia.gr.driver.ui.EventsManager
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.profile.viewmodel.ProfileViewModel

class ProfileFragmentEvents(
    lifecycleScope: LifecycleCoroutineScope,
    private val viewModel: ProfileViewModel,
    context: Context,
    private val fragmentManager: FragmentManager,
    private val binding: FragmentProfileBinding
) : EventsManager(lifecycleScope) {

    /**
     * Taken once at construction. All strings below are resolved through it.
     */
    private val resources: Resources = context.resources

    override fun bindEvents() {
        // title and text are string resource ids, resolved to text here.
        observeEvent(viewModel.events.logoutError) { errorInfo ->
            ErrorDialogFragment()
                .setTitle(resources.getString(errorInfo.title))
                .setText(resources.getString(errorInfo.text))
                .show(fragmentManager, null)
        }

        observeEvent(viewModel.events.logoutWarning) { warning ->
            ConfirmDialogFragment()
                .setTitle(resources.getString(R.string.warning))
                .setTitleColor(R.color.red)
                .setText(resources.getString(warning.warningMessage))
                .setOnYesClickAction {
                    // The same warning object goes back, so the view model knows which warning was
                    // confirmed. Declining does nothing here.
                    viewModel.logoutWarningClickYes(warning)
                }
                .show(fragmentManager, null)
        }

        // errorId is passed to Snackbar.make unchanged, with no resources lookup in this class.
        observeEvent(viewModel.events.somethingWentWrongEvent) { errorId ->
            Snackbar.make(binding.root, errorId, Snackbar.LENGTH_LONG).show()
        }
    }
}
