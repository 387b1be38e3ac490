/*
 * Keeps the main screen's views shown or hidden to match the boolean flags in MainViewModel.state.
 * The binding helpers come from BindingVisibilityManager and are tied to the given lifecycle
 * owner.
 */
package ru.zalnotia.gr.driver.ui.mainactivity.activity

import androidx.lifecycle.LifecycleOwner
import ru.zalnotia.gr.driver.databinding.ActivityMainBinding
import ru.zalnotia.gr.driver.ui.BindingVisibilityManager
import ru.zalnotia.gr.driver.ui.mainactivity.viewmodel.MainViewModel

class MainActivityVisibilityManager(
    lifecycleOwner: LifecycleOwner,
    private val binding: ActivityMainBinding,
    private val viewModel: MainViewModel) :

    BindingVisibilityManager(lifecycleOwner) {

    override fun bindVisibility() {
        with(binding) {

            // Uses inverse binding, so the no-internet layout appears only while
            // internetIsAvailable is false.
            noInternetLayout.bindInverseVisibility(viewModel.state.internetIsAvailable)
            visibilitySwitch.bindVisibility(viewModel.state.visibilitySwitchIsVisible)
            visibilityLabel.bindVisibility(viewModel.state.visibilityLabelIsVisible)
            bottomNavigationView.bindVisibility(viewModel.state.bottomNavViewIsVisible)
            // The onboarding include is toggled through its root view.
            visibilityOnboardingLayout.root.bindVisibility(viewModel.state.visibilityOnboardingIsVisible)

        }
    }

}
