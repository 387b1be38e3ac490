/*
 * Builds an order's bottom-sheet menu from a menu UI state, adding actions according to the
 * state's flags. Each action either calls the order view model directly or first opens a
 * confirmation or decline dialog whose confirm callback makes the call. The dialog is returned
 * unshown, so the caller must show it.
 */
package ru.zalnotia.gr.driver.domain.usecases

import android.content.Context
import android.content.res.Resources

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.order.fragment.declineorder.DeclineOrderFragment
import ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel

class GetOrderMenuUseCase constructor(
    context: Context,
    private val viewModel: OrderViewModel,
    private val fragmentManager: FragmentManager,
    private val navController: NavController
) {

    private val resources: Resources = context.resources

    operator fun invoke(state: GetMenuForOrderUseCase.MenuUIState): BottomDialogFragment {
        val resources = this.resources
        val dialog = BottomDialogFragment().apply {
            // A null order number puts an empty string into the title format.
            setTitle(resources.getString(R.string.order_and_number, state.order.number ?: ""))
            setText(resources.getString(R.string.please_choose_an_option))

            // The decline options depend on pickup: before pickup there is one confirmed decline,
            // and after pickup there are completion with failure and a return to pickup.
            if (state.canDecline) {
                if (!state.order.pickupIsComplete) {
                    addAction(
                        resources.getString(R.string.decline_order)
                    ) {
                        // The nested dialog is shown through the menu dialog's own
                        // parentFragmentManager, which is read when the action is tapped.
                        ConfirmDialogFragment()
                            .setTitle(resources.getString(R.string.decline_order))
                            .setText(resources.getString(R.string.are_you_sure_you_want_to_decline_the_order))
                            .setOnYesClickAction {
                                viewModel.declineNotPickupedOrder()
                            }
                            .show(parentFragmentManager, null)
                    }
                } else {
                    addAction(
                        resources.getString(R.string.complete_with_failure)
                    ) {
                        // The decline form supplies a return reason and comments, and the
                        // completion callback passed on to the view model does nothing.
                        DeclineOrderFragment()
                            .setOnConfirmAction { returnReason, comments ->
                                viewModel.completeWithFailure(returnReason, comments) {}
                            }
                            .show(parentFragmentManager, null)

                    }
                    addAction(
                        resources.getString(R.string.pick_up_wasnt_completed)
                    ) {
                        // This confirms sending the order back to the pickup step rather than
                        // ending it.
                        ConfirmDialogFragment()
                            .setTitle(resources.getString(R.string.return_to_pickup))
                            .setText(resources.getString(R.string.do_you_want_to_return_to_the_pickup_location_to_complete_the_pickup))
                            .setYesAsPreferButton()
                            .setOnYesClickAction {
                                viewModel.pickupNotCompleted()
                            }
                            .show(parentFragmentManager, null)
                    }
                }
            }
            // This check is independent of the decline flags, so the menu holds at most three
            // actions, or none at all.
            if (state.canMarkOrderAsNotReady) {
                addAction(
                    resources.getString(R.string.order_is_not_ready)
                ) {
                    // This runs at once on tap, with no confirmation.
                    viewModel.markOrderAsNotReady()
                }
            }
        }
        return dialog
    }

}
