/*
 * Shows the driver's stops in a RecyclerView, lets the driver filter them, open an order, start
 * navigation or copy an address, and mirrors the loading, error and empty states exposed by
 * StopsViewModel. All view-model observers, visibility bindings and click listeners are wired in
 * onViewCreated, and user actions go back to the view model or to the navigation graph. On resume
 * the list smooth-scrolls to the adapter's next stop title; if the adapter has no such index yet,
 * the scroll waits for the next non-empty list, and if the onboarding order-claim help is showing,
 * it waits until that help is hidden. A route-update snackbar is built once per view and dismissed
 * before the view is torn down.
 */
package ru.zalnotia.gr.driver.ui.stops

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.FragmentStopsBinding
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.domain.usecases.NavigateToPlaceUseCase
import ru.zalnotia.gr.driver.domain.usecases.OnboardingUseCase
import ru.zalnotia.gr.driver.ui.adapters.StopsAdapter
import ru.zalnotia.gr.driver.ui.customview.CartwheelProgressBar
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.NavigateBottomSheetDialog
import ru.zalnotia.gr.driver.utils.ClipboardHelper
import ru.zalnotia.gr.driver.utils.contains
import ru.zalnotia.gr.driver.utils.dpToPx
import ru.zalnotia.gr.driver.utils.getColorFromAttr

@AndroidEntryPoint
class StopsFragment : Hilt_StopsFragment() {

    private var _binding: FragmentStopsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !!.
     */
    private val binding get() = _binding!!

    private val viewModel: StopsViewModel by viewModels()

    /**
     * Needs an attached context and a live view, since it reads requireContext() and binding.root.
     */
    private fun copyAddress(stop: Stop) {
        ClipboardHelper.copyTextToClipboard(
            requireContext(),
            stop.address
        )
        Snackbar.make(binding.root, resources.getString(R.string.address_copied_to_clipboard), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Set by smoothScrollToNextStop when the adapter has no target yet; the stops observer clears
     * it and retries the scroll once a non-empty list arrives, so the request is consumed at most
     * once per arrival.
     */
    private var needScrollToPositionWhenStopsAvailable = false

    /**
     * Created with the fragment, so it outlives each view; onDestroyView detaches it from the
     * RecyclerView.
     */
    private val adapter = StopsAdapter(object : StopsAdapter.Listener {
        override fun onOrderClick(orderId: String) {
            val direction = MainGraphDirections.actionGlobalOrderFragment(orderId)
            findNavController().navigate(direction)
        }

        // The sheet's Start and Directions callbacks only notify the view model, which answers
        // through navigateToPlaceEvent below.
        override fun onNavigateClick(stop: Stop) {
            val dialog = NavigateBottomSheetDialog()
                .setStop(stop)
                .setOnStartClick { viewModel.onStartClick(stop) }
                .setOnDirectionsClick { viewModel.onDirectionClick(stop) }

            // If any order in this stop is a future order, the sheet is shown only after the
            // driver confirms; otherwise it opens at once.
            if (stop.stopItems.contains { it.order.isFutureOrder }) {
                ConfirmDialogFragment()
                    .setTitle(resources.getString(R.string.scheduled_order_confirmation))
                    .setText(resources.getString(R.string.the_order_you_selected_is_scheduled_for_a_future_date))
                    .setOnYesClickAction { dialog.show(childFragmentManager, null) }
                    .show(childFragmentManager, null)
            }else {
                dialog.show(childFragmentManager, null)
            }
        }

        override fun onAddressLongClick(stop: Stop) {
            // Copying an address is gated by the same future-order confirmation as navigation.
            if (stop.stopItems.contains { it.order.isFutureOrder }) {
                ConfirmDialogFragment()
                    .setTitle(resources.getString(R.string.scheduled_order_confirmation))
                    .setText(resources.getString(R.string.the_order_you_selected_is_scheduled_for_a_future_date))
                    .setOnYesClickAction { copyAddress(stop) }
                    .show(childFragmentManager, null)
            } else {
                copyAddress(stop)
            }
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FragmentStopsBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    private var updatingRouteSnackbar: Snackbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Indefinite, so it stays until updatingRouteIsVisible turns false or the view is
        // destroyed; it is lifted 65 dp and gets a progress wheel beside its text.
        updatingRouteSnackbar = Snackbar.make(binding.recyclerView, resources.getString(R.string.updating_route), Snackbar.LENGTH_INDEFINITE).apply {
            this.view.translationY = (-65).dpToPx(resources.displayMetrics)
            (this.view.findViewById<View>(R.id.snackbar_text).parent as ViewGroup)
                .addView(CartwheelProgressBar(requireContext()))
        }

        binding.recyclerView.adapter = adapter
        // With no item animator, each submitted list redraws without change animations.
        binding.recyclerView.itemAnimator = null

        viewModel.stops.observe {
            // Null emissions are ignored; an empty list is still submitted but does not trigger a
            // pending scroll.
            it?.let {
                adapter.submitNewStopList(it)

                val isNotEmpty = it.isNotEmpty()
                if (isNotEmpty && needScrollToPositionWhenStopsAvailable) {
                    needScrollToPositionWhenStopsAvailable = false
                    smoothScrollToNextStop()
                }
            }
        }

        // Each filter label is bold with the primary color when it matches the current filter and
        // normal with the main text color otherwise, so with FUTURE selected only futureFilter is
        // highlighted.
        viewModel.filter.observe {
            with(binding.allFilter) {
                setTypeface(null, if (it == StopsViewModel.StopsFilter.ALL) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
                setTextColor(
                    if (it == StopsViewModel.StopsFilter.ALL) getColorFromAttr(requireContext(), R.attr.colorPrimary)
                    else getColorFromAttr(requireContext(), R.attr.colorTextMain))
            }
            with(binding.todayFilter) {
                setTypeface(null, if (it == StopsViewModel.StopsFilter.TODAY) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
                setTextColor(
                    if (it == StopsViewModel.StopsFilter.TODAY) getColorFromAttr(requireContext(), R.attr.colorPrimary)
                    else getColorFromAttr(requireContext(), R.attr.colorTextMain))
            }
            with(binding.futureFilter) {
                setTypeface(null, if (it == StopsViewModel.StopsFilter.FUTURE) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
                setTextColor(
                    if (it == StopsViewModel.StopsFilter.FUTURE) getColorFromAttr(requireContext(), R.attr.colorPrimary)
                    else getColorFromAttr(requireContext(), R.attr.colorTextMain))
            }
        }
        binding.noFilteredStopsLayout.title.text = resources.getString(R.string.no_stops_to_display)
        binding.noFilteredStopsLayout.details.text = resources.getString(R.string.please_change_your_filter_selections)
        binding.progressBar.bindVisibility(viewModel.isLoading)

        viewModel.updatingRouteIsVisible.observe{
            if (it) {
                updatingRouteSnackbar?.show()
            } else {
                updatingRouteSnackbar?.dismiss()
            }
        }

        binding.allFilter.setOnClickListener {
            viewModel.setFilter(StopsViewModel.StopsFilter.ALL)
        }
        binding.todayFilter.setOnClickListener {
            viewModel.setFilter(StopsViewModel.StopsFilter.TODAY)
        }
        binding.futureFilter.setOnClickListener {
            viewModel.setFilter(StopsViewModel.StopsFilter.FUTURE)
        }
        binding.errorLayout.tryAgain.setOnClickListener {
            viewModel.refreshOrdersOnConnectionError()
        }
        binding.filtersGroup.bindVisibility(viewModel.filtersIsVisible)
        binding.noStopsLayout.bindVisibility(viewModel.noStopsIsVisible)
        binding.errorLayout.root.bindVisibility(viewModel.errorIsVisible)
        binding.errorLayout.details.bindVisibility(viewModel.errorDetailsIsVisible)
        binding.noFilteredStopsLayout.root.bindVisibility(viewModel.noFilteredStopsIsVisible)
        binding.errorLayout.details.setOnClickListener {
            // first() suspends until errorDetails has a value; a null value falls back to the
            // generic unknown-error text.
            lifecycleScope.launch {
                InfoDialogFragment()
                    .setTitle(getString(R.string.error_details))
                    .setText(viewModel.errorDetails.first() ?: getString(R.string.unknown_error))
                    .show(childFragmentManager, null)
            }
        }
        binding.pleaseTapOnNewOrders.setOnClickListener {
            findNavController().navigate(MainGraphDirections.actionGoToNewOrdersFragment())
        }
        binding.showOnMap.setOnClickListener {
            findNavController().navigate(MainGraphDirections.actionGlobalNewMapFragment())
        }
        binding.showOnMap.bindVisibility(viewModel.showOnMapIsVisible)

        // Each event carries coordinates and an address for the use case; the trailing lambda
        // shows a generic error snackbar and is handed to the use case to call.
        viewModel.navigateToPlaceEvent.observeEvent {
            NavigateToPlaceUseCase(
                requireContext(),
                latitude = it.latLng.latitude,
                longitude = it.latLng.longitude,
                address = it.address
            ) {
                Snackbar.make(binding.root, resources.getString(R.string.something_went_wrong_please_try_again_later), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("scrollToNextStopTest", "onResume")
        // While the onboarding help is on screen the scroll is deferred: a hide listener resets
        // the list to the top and then scrolls, and _binding?.let skips this if the view is
        // already gone.
        if ((activity as? OnboardingUseCase.OnboardingProcessor)?.orderClaimHelpScreenIsShownNow() == true) {
            Log.d("scrollToNextStopTest", "orderClaimHelpScreenIsShownNow")
            (activity as? OnboardingUseCase.OnboardingProcessor)?.also {
                it.setOnOrderClaimHelpHideListener {
                    _binding?.let {
                        it.recyclerView.scrollToPosition(0)
                        smoothScrollToNextStop()
                    }
                }
            }
        }else {
            Log.d("scrollToNextStopTest", "not orderClaimHelpScreenIsShownNow")
            smoothScrollToNextStop()
        }
    }

    /**
     * Runs only while resumed and waits 200 ms before reading the target. Any exception while
     * building or starting the scroll is sent to Crashlytics instead of crashing.
     */
    private fun smoothScrollToNextStop() {
        Log.d("scrollToNextStopTest", "fun started")
        lifecycleScope.launchWhenResumed {
            Log.d("scrollToNextStopTest", "launched")
            delay(200)
            Log.d("scrollToNextStopTest", "delay finished")
            try {
                val smoothScroller = object : LinearSmoothScroller(context) {
                    // SNAP_TO_START aligns the target item with the top edge of the list instead
                    // of just bringing it into view.
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }
                // A null index means the adapter has no next stop title yet, so the scroll is
                // postponed through the flag.
                val targetPosition = adapter.nextStopTitleIndex
                Log.d("scrollToNextStopTest", "target position: $targetPosition")

                if (targetPosition != null) {
                    smoothScroller.targetPosition = targetPosition
                    binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                    Log.d("scrollToNextStopTest", "smooth scroll finished")
                }else {
                    // No stops yet: scroll as soon as the list arrives
                    needScrollToPositionWhenStopsAvailable = true
                    Log.d("scrollToNextStopTest", "simple scroll finished")
                }
            }catch (e: Exception) {
                Crashlytics.recordException(e)
            }
        }
    }

    /**
     * Pull-to-refresh is allowed when the manager is not a LinearLayoutManager, the first item is
     * fully visible, the list is empty, or the route-update layout is visible. Example: 10 items,
     * item 3 first fully visible, layout hidden gives false.
     */
    override fun canPullToRefresh(): Boolean {
        val manager = binding.recyclerView.layoutManager as? LinearLayoutManager ?: return true
        return manager.findFirstCompletelyVisibleItemPosition() == 0
                || manager.itemCount == 0
                || binding.updatingRouteLayout.visibility == View.VISIBLE
    }

    override fun onDestroyView() {
        // Dismissed first so the indefinite snackbar does not outlive the view it is anchored to.
        updatingRouteSnackbar?.dismiss()
        super.onDestroyView()
        // The adapter is a field that outlives the view, so it is detached before the binding
        // reference is dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }
}
