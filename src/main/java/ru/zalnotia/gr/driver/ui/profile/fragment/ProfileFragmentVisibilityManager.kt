/*
 * Ties the visibility of each profile screen view to one field of the view model's state, through
 * the bindVisibility helper inherited from BindingVisibilityManager, which is built with the given
 * lifecycle owner.
 */
package ru.zalnotia.gr.driver.ui.profile.fragment

import androidx.lifecycle.LifecycleOwner
import ru.zalnotia.gr.driver.databinding.FragmentProfileBinding
import ru.zalnotia.gr.driver.ui.BindingVisibilityManager
import ru.zalnotia.gr.driver.ui.profile.viewmodel.ProfileViewModel

class ProfileFragmentVisibilityManager(
    lifecycleOwner: LifecycleOwner,
    private val binding: FragmentProfileBinding,
    private val viewModel: ProfileViewModel,
) : BindingVisibilityManager(lifecycleOwner) {

    override fun bindVisibility() {
        binding.photoIsLoading.bindVisibility(viewModel.state.newPhotoIsLoading)
        binding.progressBar.bindVisibility(viewModel.state.profileIsLoading)
        binding.returnRoutingLayout.bindVisibility(
            viewModel.state.returnRoutingLayoutIsVisible
        )
        binding.ratingGroup.bindVisibility(viewModel.state.ratingGroupIsVisible)
        binding.driverName.bindVisibility(viewModel.state.driverNameIsVisible)
        binding.messageCountBadge.bindVisibility(
            viewModel.state.supportMessageCountIsVisible
        )
        // The whole error layout and its details line are bound to separate state fields,
        // state.error and errorDetailsIsVisible, so each is driven on its own.
        binding.errorLayout.root.bindVisibility(viewModel.state.error)
        binding.errorLayout.details.bindVisibility(
            viewModel.state.errorDetailsIsVisible
        )
        binding.cartwheelLogo.bindVisibility(viewModel.state.logoIsVisible)
    }
}
