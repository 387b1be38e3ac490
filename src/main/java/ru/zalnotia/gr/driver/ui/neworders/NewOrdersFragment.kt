/*
 * Shows the new-orders list and keeps it in step with NewOrdersViewModel. The adapter's listener
 * forwards clicks, claims and declines to the view model. Observers bind the list, filter buttons,
 * and error, empty and loading views to its state, and event observers turn one-off results into
 * dialogs and snackbars. Success dialogs for a claim, a batch or a decline appear only while the
 * fragment is resumed. An order id taken from the activity in onResume is held until the adapter
 * contains that order, then scrolled to.
 */
package ru.zalnotia.gr.driver.ui.neworders

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentNewOrdersBinding
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase.NeedShowInfo
import ru.zalnotia.gr.driver.ui.adapters.NewOrdersAdapter
import ru.zalnotia.gr.driver.ui.dialogs.AutoDismissFullScreenDialog
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.LocationServicesTurnedOffDialog
import ru.zalnotia.gr.driver.ui.dialogs.TurnOnVisibilityDialogFragment
import ru.zalnotia.gr.driver.ui.mainactivity.OnStartActionsProvider
import ru.zalnotia.gr.driver.utils.ClipboardHelper
import ru.zalnotia.gr.driver.utils.getColorFromAttr

/**
 * The orders the driver can claim or accept, filtered All / Future. Results of a claim, an accept
 * or a decline come back from the view model as one-off events.
 */
@AndroidEntryPoint
class NewOrdersFragment : Hilt_NewOrdersFragment() {

    /**
     * Null outside the view's lifetime; code that may run after onDestroyView reads this field
     * instead of binding.
     */
    private var _binding: FragmentNewOrdersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Obtained through the default view model factory that Hilt_NewOrdersFragment supplies.
     */
    private val viewModel: NewOrdersViewModel by viewModels()

    /**
     * Created once per fragment instance, so the same adapter outlives each view and is attached
     * again in onViewCreated.
     */
    private val adapter = NewOrdersAdapter(false, object : NewOrdersAdapter.Listener {
        override fun onItemClick(order: Order) {
            viewModel.onOrderClick(order)
        }

        // The tapped order is not passed on; the map opens exactly as the showOnMap button opens
        // it.
        override fun showOnMap(order: Order) {
            findNavController().navigate(MainGraphDirections.actionGlobalNewMapFragment())
        }

        // The pickup long press copies the restaurant's address; the dropoff long press copies the
        // order's own address.
        override fun onPickupAddressLongClick(order: Order) {
            copyAddress(order.restaurant.address)
        }

        override fun onDropoffAddressLongClick(order: Order) {
            copyAddress(order.address)
        }

        override fun claimOrder(order: Order) {
            viewModel.claimOrder(order)
        }

        // Declining asks for confirmation first; only Yes reaches the view model.
        override fun decline(order: Order) {
            ConfirmDialogFragment()
                .setTitle(resources.getString(R.string.decline_order))
                .setText(resources.getString(R.string.are_you_sure_you_want_to_decline_the_order))
                .setOnYesClickAction { viewModel.decline(order) }
                .show(childFragmentManager, null)
        }
    })

    private fun copyAddress(address: String?) {
        // A null address copies nothing and shows no snackbar.
        address ?: return
        ClipboardHelper.copyTextToClipboard(requireContext(), address)
        // Uses binding, so this must run only while the view exists.
        Snackbar.make(binding.root, resources.getString(R.string.address_copied_to_clipboard), Snackbar.LENGTH_LONG).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentNewOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter
        // Scrolling waits for submitList's commit callback, because the pending order can only be
        // located once the new list is applied.
        viewModel.orders.observe { adapter.submitList(it) { scrollToOrderFromIntent() } }
        viewModel.visibilityIsOn.observe { adapter.setDriverVisibility(it) }

        binding.filterGroup.bindVisibility(viewModel.filtersIsVisible)
        binding.newAvailableBadge.bindVisibility(viewModel.isNewOrdersInAll)
        binding.errorLayout.root.bindVisibility(viewModel.errorIsVisible)
        binding.errorLayout.details.bindVisibility(viewModel.errorDetailsIsVisible)
        viewModel.errorDetails.observe { binding.errorLayout.details.text = it }
        binding.noFilteredOrdersLayout.root.bindVisibility(viewModel.noFilteredOrdersIsVisible)
        binding.noOrders.bindVisibility(viewModel.noOrdersIsVisible)
        binding.progressBar.bindVisibility(viewModel.isLoading)

        binding.errorLayout.tryAgain.setOnClickListener { viewModel.refreshOrdersOnConnectionError() }
        binding.allFilter.setOnClickListener { viewModel.setFilter(NewOrdersViewModel.OrdersFilter.ALL) }
        binding.futureFilter.setOnClickListener { viewModel.setFilter(NewOrdersViewModel.OrdersFilter.FUTURE) }
        // Exactly one filter view matches the current value. With FUTURE, futureFilter is
        // selected, bold and colorPrimary, while allFilter is unselected, normal and
        // colorTextMain.
        viewModel.filter.observe {
            listOf(binding.allFilter to NewOrdersViewModel.OrdersFilter.ALL, binding.futureFilter to NewOrdersViewModel.OrdersFilter.FUTURE).forEach { (view, filter) ->
                view.isSelected = it == filter
                view.setTypeface(null, if (it == filter) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
                view.setTextColor(getColorFromAttr(requireContext(), if (it == filter) R.attr.colorPrimary else R.attr.colorTextMain))
            }
        }
        binding.showOnMap.setOnClickListener {
            findNavController().navigate(MainGraphDirections.actionGlobalNewMapFragment())
        }

        // If the screen is not resumed when this event is handled, no dialog is shown for it. When
        // the dialog closes, claim help may follow.
        viewModel.claimOkEvent.observeEvent { needShowInfo ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED)
                AutoDismissFullScreenDialog().setText(resources.getString(R.string.you_accepted_the_order))
                    .setOnDismissCallback { showClaimHelp(needShowInfo) }
                    .show(childFragmentManager, null)
        }

        viewModel.claimBatchCompleteEvent.observeEvent { params ->
            if (lifecycle.currentState == Lifecycle.State.RESUMED)
                processClaimBatchCompleteEvent(params)
        }

        viewModel.assignedOrderDeclinedOkEvent.observeEvent {
            if (lifecycle.currentState == Lifecycle.State.RESUMED)
                AutoDismissFullScreenDialog().setText(resources.getString(R.string.you_declined_the_order))
                    .show(childFragmentManager, null)
        }

        // The event carries a string resource id, which Snackbar.make accepts directly.
        viewModel.connectionErrorEvent.observeEvent {
            adapter.resetAllSliders()
            Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
        }

        // Each error handler resets the adapter's sliders before showing its message.
        viewModel.noInternetEvent.observeEvent {
            adapter.resetAllSliders()
            showError(R.string.offline, R.string.your_internet_connection_appears_to_be_offline)
        }

        viewModel.unableToClaimOrderError.observeEvent {
            adapter.resetAllSliders()
            showError(R.string.unable_to_claim_this_order, R.string.this_order_was_just_claimed_by_another_driver)
        }

        viewModel.statusChangeViolationErrorEvent.observeEvent {
            adapter.resetAllSliders()
            showError(R.string.unable_to_update, R.string.the_order_status_cant_be_changed)
        }

        viewModel.alreadyAcceptedErrorEvent.observeEvent {
            adapter.resetAllSliders()
            showError(
                R.string.unable_to_update,
                R.string.this_order_has_been_accepted_by_another_driver_please_refresh_the_app_for_the_latest_information
            )
        }

        // requireContext is read when Turn on is clicked, not when the dialog is built.
        viewModel.showTurnOnDialogEvent.observeEvent {
            TurnOnVisibilityDialogFragment()
                .setTurnOnClickAction { viewModel.turnOnVisibility(requireContext()) }
                .show(childFragmentManager, null)
        }

        viewModel.showLocationServicesIsTurnedOffDialog.observeEvent {
            adapter.resetAllSliders()
            LocationServicesTurnedOffDialog()
                .setText(resources.getString(R.string.action_unavailable_please_turn_on_location_services_to_proceed))
                .setTurnOnClickAction {
                    // Opens the system location settings screen without waiting for a result.
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .show(childFragmentManager, null)
        }

        viewModel.showDoYouWantToAcceptAllDialogEvent.observeEvent { params ->
            adapter.resetAllSliders()
            // The count leaves out the order being accepted, e.g. 3 batch orders gives "2 more".
            val text = resources.getString(R.string.you_have_x_more_orders_assigned_to_you, params.batchOrders.size - 1)
            // The answer goes back through the event's callback: true for Yes, false for No.
            ConfirmDialogFragment()
                .setTitle(resources.getString(R.string.accept_all_assigned_orders))
                .setText(text)
                .setYesAsPreferButton()
                .setOnNoClickAction { params.yesIsClicked(false) }
                .setOnYesClickAction { params.yesIsClicked(true) }
                .show(childFragmentManager, null)
        }
    }

    /**
     * An order id the activity got from a notification is taken once and scrolled to when the
     * list holds it.
     */
    override fun onResume() {
        super.onResume()
        (activity as? OnStartActionsProvider)?.needScrollToNewOrderId?.let { orderIdToScroll = it }
        // Tries at once in case the list already holds the order; otherwise the next submitList
        // callback tries again.
        scrollToOrderFromIntent()
    }

    /**
     * Pending order id; it is cleared only once a position for it is found.
     */
    private var orderIdToScroll: String? = null

    private fun scrollToOrderFromIntent() {
        // Returns with the id kept when none is pending or the adapter has no position for it,
        // e.g. an order not yet in the submitted list.
        val position = orderIdToScroll?.let(adapter::getPositionByOrderId) ?: return
        orderIdToScroll = null
        // Goes through _binding because the submitList callback can fire after the view has been
        // destroyed.
        _binding?.recyclerView?.scrollToPosition(position)
    }

    /**
     * The activity shows the claim-help screen the first few times an order is claimed.
     */
    private fun showClaimHelp(needShowInfo: NeedShowInfo) {
        // Other NeedShowInfo cases, or an activity that is not an OnboardingProcessor, show
        // nothing.
        if (needShowInfo is NeedShowInfo.Need) {
            (activity as? OnboardingUseCase.OnboardingProcessor)?.onOrderClaimHelpShow(needShowInfo.isShown)
        }
    }

    /**
     * Both arguments are string resource ids.
     */
    private fun showError(title: Int, text: Int) {
        ErrorDialogFragment()
            .setTitle(resources.getString(title))
            .setText(resources.getString(text))
            .show(childFragmentManager, null)
    }

    private fun processClaimBatchCompleteEvent(params: NewOrdersViewModel.ClaimBatchCompleteEventParams) {
        // AllSuccess shows the success dialog and then claim help. PartialSuccess resets the
        // sliders and reports the failures. Any other result shows nothing.
        when (val result = params.result) {
            is BatchProcessOrdersResult.AllSuccess -> AutoDismissFullScreenDialog()
                .setText(resources.getString(R.string.you_accepted_all_orders))
                .setOnDismissCallback { showClaimHelp(params.needShowOnboardingInfo) }
                .show(childFragmentManager, null)

            is BatchProcessOrdersResult.PartialSuccess -> {
                adapter.resetAllSliders()
                // Singular wording for exactly one failure; the total is successes plus errors.
                val title: String =
                    if (result.errorsCount == 1) resources.getString(R.string.unable_to_accept_an_order)
                    else resources.getString(R.string.unable_to_accept_x_orders, result.errorsCount)
                // For example, 2 accepted and 3 failed gives the plural title with 3, and a text
                // reading 3 out of 5.
                val text: String =
                    if (result.errorsCount == 1) resources.getString(
                        R.string.one_out_of_Y_orders_wasnt_accepted,
                        result.successCount + result.errorsCount
                    ) else resources.getString(
                        R.string.x_out_of_y_orders_werent_accepted,
                        result.errorsCount, result.successCount + result.errorsCount
                    )
                ErrorDialogFragment()
                    .setTitle(title)
                    .setText(text)
                    .show(childFragmentManager, null)
            }

            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that outlives the view, so it is detached from the old
        // RecyclerView while binding is still set; only then is the binding dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }
}
