/*
 * Ties each view on the order screen to a visibility flag in one of OrderViewModel's three state
 * groups: main, pickup and dropoff. The lifecycle owner goes to BindingVisibilityManager, which
 * supplies the infix bindVisibility used for every pairing. The class keeps no state of its own
 * beyond the binding and the view model.
 */
package ru.zalnotia.gr.driver.ui.order.fragment

import androidx.lifecycle.LifecycleOwner
import ru.zalnotia.gr.driver.databinding.FragmentOrderBinding
import ru.zalnotia.gr.driver.ui.BindingVisibilityManager
import ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel

class OrderFragmentVisibilityManager(
    lifecycleOwner: LifecycleOwner,
    private val binding: FragmentOrderBinding,
    private val viewModel: OrderViewModel
) : BindingVisibilityManager(lifecycleOwner) {

    /**
     * The pairings fall into three blocks that match the state groups. The pickup and dropoff
     * blocks bind children of layouts whose roots are bound in the first block, so a child whose
     * flag is true still does not show while its root is hidden.
     */
    override fun bindVisibility() {

        // Only the progress bar reads isLoading here; no other view is tied to it.
        binding.progressBar bindVisibility viewModel.mainState.isLoading
        binding.pickupLayout.root bindVisibility viewModel.mainState.pickupLayoutIsVisible
        binding.dropoffLayout.root bindVisibility viewModel.mainState.dropoffLayoutIsVisible
        binding.messagesCount bindVisibility viewModel.mainState.unreadChatMessagesIsVisible
        binding.orderIsJustCompleted bindVisibility viewModel.mainState.orderIsJustCompletedIsVisible


        binding.pickupLayout.notes bindVisibility viewModel.pickupState.pickUpNotesIsVisible
        binding.pickupLayout.completePickup bindVisibility viewModel.pickupState.completePickupIsVisible
        binding.pickupLayout.actionsLayout bindVisibility viewModel.pickupState.pickupActionsIsVisible
        // The in-progress indicator and the complete button read separate flags, so pickupState
        // alone decides whether both can show at once; the dropoff pair below works the same way.
        binding.pickupLayout.completePickupInProgress bindVisibility viewModel.pickupState.completePickupInProgress
        binding.pickupLayout.navigate bindVisibility viewModel.pickupState.navigateToPickupIsVisible
        binding.pickupLayout.contact bindVisibility viewModel.pickupState.contactPickupIsVisible
        binding.pickupLayout.buttonsLayout bindVisibility viewModel.pickupState.buttonsGroupIsVisible
        // totalAmount, driverPay and paymentLayout all read pickupPaymentIsVisible, so they appear
        // and disappear together; showing one without the others needs a separate flag.
        binding.pickupLayout.totalAmount bindVisibility viewModel.pickupState.pickupPaymentIsVisible
        binding.pickupLayout.driverPay bindVisibility viewModel.pickupState.pickupPaymentIsVisible
        binding.pickupLayout.notReadyLabel bindVisibility viewModel.pickupState.orderIsNotReadyIsVisible
        binding.pickupLayout.readyLabel bindVisibility viewModel.pickupState.orderIsReadyIsVisible
        binding.pickupLayout.cateringLabel bindVisibility viewModel.pickupState.cateringLabelIsVisible
        // The payment separator has its own flag, so it can be hidden while the payment views
        // show, or the reverse.
        binding.pickupLayout.separateLinePayment bindVisibility viewModel.pickupState.paymentSeparateLineIsVisible
        binding.pickupLayout.paymentLayout bindVisibility viewModel.pickupState.pickupPaymentIsVisible

        // The dropoff block repeats the pickup pattern for notes, actions, navigate, contact and
        // buttons, but has no payment views and adds the age check, return and contactless flags.
        binding.dropoffLayout.completeDropoff bindVisibility viewModel.dropoffState.completeDropoffIsVisible
        binding.dropoffLayout.notes bindVisibility viewModel.dropoffState.dropoffNotesIsVisible
        binding.dropoffLayout.actionsLayout bindVisibility viewModel.dropoffState.dropoffActionsIsVisible
        binding.dropoffLayout.completeDropoffInProgress bindVisibility viewModel.dropoffState.completeDropoffInProgress
        binding.dropoffLayout.navigate bindVisibility viewModel.dropoffState.navigateToDropoffIsVisible
        binding.dropoffLayout.contact bindVisibility viewModel.dropoffState.contactCustomerIsVisible
        binding.dropoffLayout.buttonsLayout bindVisibility viewModel.dropoffState.buttonsGroupIsVisible
        binding.dropoffLayout.separateLineOrderInfo bindVisibility viewModel.dropoffState.orderInfoSeparateLineIsVisible
        binding.dropoffLayout.checkCustomersAge bindVisibility viewModel.dropoffState.checkAgeIsVisible
        binding.dropoffLayout.returnOrderLabel bindVisibility viewModel.dropoffState.returnOrderIsVisible
        binding.dropoffLayout.contactlessDelivery bindVisibility viewModel.dropoffState.contactlessDeliveryIsVisible
    }
}
