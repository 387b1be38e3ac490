/*
 * Shows a Google map of pickup, dropoff and driver markers, with a bottom sheet for claiming,
 * accepting or declining the selected order. Once the map is ready, NewMapViewModel streams drive
 * the markers and the connection polyline. Map clicks, marker clicks and bottom-sheet transitions
 * report back to the view model, and its selectedDropoff stream opens or closes the sheet.
 * One-shot events from the view model become dialogs, snackbars or navigation. The MapView is
 * created and resumed in onCreateView and then follows the fragment's resume, pause, low-memory
 * and destroy-view callbacks.
 */
package ru.zalnotia.gr.driver.ui.newmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentNewMapBinding
import ru.zalnotia.gr.driver.databinding.MapInfoWindowForMarkerBinding
import ru.zalnotia.gr.driver.domain.entities.BatchProcessOrdersResult
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.OrderReady
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.usecases.GetMarkersOnMapInfoUseCase
import ru.zalnotia.gr.driver.ui.dialogs.AutoDismissFullScreenDialog
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.utils.dpToPx
import ru.zalnotia.gr.driver.utils.makeGone
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.setVisibility
import ru.zalnotia.gr.driver.utils.tryAndRecordException

@AndroidEntryPoint
class NewMapFragment : Hilt_NewMapFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is set to null
     * afterwards so the fragment does not keep the view hierarchy alive.
     */
    private var _binding: FragmentNewMapBinding? = null
    /**
     * Throws NullPointerException if read outside the view lifetime, including from map or
     * coroutine callbacks that run after onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: NewMapViewModel by viewModels()

    /**
     * The single polyline that connects two points for the current selection; null when no line is
     * drawn.
     */
    private var line: Polyline? = null

    /**
     * Each of these holds the markers last added to the map, so that the next emission can remove
     * them before replacing the whole list.
     */
    var driverMarker: Marker? = null
    var pickups: List<Marker> = mutableListOf()
    var dropoffs: List<Marker> = mutableListOf()

    /**
     * The map calls getInfoWindow when a marker is tapped. Only pickup markers get a custom window
     * built from their restaurant tag. Any other tag is passed to viewModel.onMarkerClick and null
     * is returned.
     */
    private val infoAdapter = object : GoogleMap.InfoWindowAdapter {
        override fun getInfoWindow(marker: Marker): View? {
            when (val tag = marker.tag) {
                is NewMapViewModel.Pickup -> {
                    val infoBinding = MapInfoWindowForMarkerBinding.inflate(LayoutInflater.from(context), null, false)
                    infoBinding.title.text = tag.restaurant.name
                    infoBinding.address.text = tag.restaurant.address
                    infoBinding.phone.text = tag.restaurant.phone
                    // The phone row is hidden when the restaurant has no phone number.
                    infoBinding.phone.setVisibility(tag.restaurant.phone != null)
                    return infoBinding.root
                }
                else -> viewModel.onMarkerClick(tag)
            }
            return null
        }

        // Always null, so the adapter supplies no separate contents view.
        override fun getInfoContents(marker: Marker): View? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The MapView lives inside the binding and needs its own lifecycle calls; here it is
        // created from the saved state and resumed right away.
        _binding = FragmentNewMapBinding.inflate(inflater, container, false)
        binding.map.apply {
            onCreate(savedInstanceState)
            onResume()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything that touches the map waits for the asynchronous map instance, so these
        // observers are registered only after the map is ready.
        binding.map.getMapAsync { map ->
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
            map.uiSettings.isMapToolbarEnabled = false // disable map toolbar
            // Replaces the driver marker on each location update; a null location removes it and
            // leaves none.
            viewModel.currentLocation.observe { location ->
                driverMarker?.remove()
                driverMarker = location?.let { map.addMarker(MarkerOptions().position(it)) }
            }
            viewModel.pickups.observe { items ->
                pickups.forEach { it.remove() }
                // Rebuilds all pickup markers from scratch. Each marker's tag is set to its Pickup
                // so the info-window adapter can read it. mapNotNull skips any marker that
                // addMarker did not return.
                pickups = items.mapNotNull { pickup ->
                    map.addMarker(MarkerOptions().position(LatLng(pickup.restaurant.latitude, pickup.restaurant.longitude)))?.apply { tag = pickup }
                }
            }
            viewModel.dropoffs.observe { items ->
                dropoffs.forEach { it.remove() }
                // Dropoff markers are tagged with their Dropoff, so a tap on one reaches
                // viewModel.onMarkerClick through the adapter's fallback branch.
                dropoffs = items.mapNotNull { dropoff ->
                    map.addMarker(MarkerOptions().position(LatLng(dropoff.order.latitude, dropoff.order.longitude)))?.apply { tag = dropoff }
                }
            }
            map.setInfoWindowAdapter(infoAdapter)

            // Centers the camera once on the location known when the map becomes ready; later
            // location updates only move the marker, not the camera.
            lifecycleScope.launch {
                viewModel.currentLocation.value?.let { map.moveCamera(CameraUpdateFactory.newLatLng(it)) }
            }
            // A null line removes the polyline; any other value redraws it and frames both ends.
            viewModel.connectionLine.observe { connectionLine ->
                if (connectionLine == null) removeConnectionLine() else showConnectionLine(map, connectionLine)
            }

            // Tapping empty map closes the bottom sheet through the view model, which is expected
            // to clear the selection.
            map.setOnMapClickListener { viewModel.closeBottomSheet() }
            binding.root.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

                // When the user swipes the sheet into the hidden state, the view model is told as
                // well, so its selection matches what is on screen.
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    if (currentId == R.id.hideBottomSheet) viewModel.closeBottomSheet()
                }

                override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
            })
        }

        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }

        // The bottom sheet follows selectedDropoff: null hides it and a value fills it in.
        viewModel.selectedDropoff.observe { showBottomSheet(it) }

        viewModel.openOrder.observeEvent { order ->
            with(MainGraphDirections.actionGlobalOrderFragment(order.id)) {
                findNavController().navigate(this)
            }
        }

        // The confirmation dialogs for claim, batch and decline results are shown only while the
        // fragment is resumed, which keeps dialog transactions away from a stopped fragment.
        viewModel.claimOkEvent.observeEvent {
            if (lifecycle.currentState == Lifecycle.State.RESUMED)
                AutoDismissFullScreenDialog().setText(resources.getString(R.string.you_accepted_the_order))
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

        // The snackbar text comes straight from the event payload.
        viewModel.connectionErrorEvent.observeEvent {
            Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
        }

        viewModel.noInternetEvent.observeEvent {
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.offline))
                .setText(resources.getString(R.string.your_internet_connection_appears_to_be_offline))
                .show(childFragmentManager, null)
        }

        viewModel.unableToClaimOrderError.observeEvent {
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.unable_to_claim_this_order))
                .setText(resources.getString(R.string.this_order_was_just_claimed_by_another_driver))
                .show(childFragmentManager, null)
        }

        // The slider is reset first so it does not stay in its completed position while the dialog
        // is open. Either answer is passed back through params.yesIsClicked.
        viewModel.showDoYouWantToAcceptAllDialogEvent.observeEvent { params ->
            binding.bottomSheet.claimOrder.resetSlider()

            // The batch includes the order just slid, so the count excludes it: three batch orders
            // give "2 more".
            val text = resources.getString(R.string.you_have_x_more_orders_assigned_to_you, params.batchOrders.size - 1)
            ConfirmDialogFragment()
                .setTitle(resources.getString(R.string.accept_all_assigned_orders))
                .setText(text)
                .setYesAsPreferButton()
                .setOnNoClickAction { params.yesIsClicked(false) }
                .setOnYesClickAction { params.yesIsClicked(true) }
                .show(childFragmentManager, null)
        }

        viewModel.alreadyAcceptedErrorEvent.observeEvent {
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.unable_to_update))
                .setText(resources.getString(R.string.this_order_has_been_accepted_by_another_driver_please_refresh_the_app_for_the_latest_information))
                .show(childFragmentManager, null)
        }

        viewModel.statusChangeViolationErrorEvent.observeEvent {
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.unable_to_update))
                .setText(resources.getString(R.string.the_order_status_cant_be_changed))
                .show(childFragmentManager, null)
        }

        // The progress bar's visibility is bound to viewModel.isLoading.
        binding.bottomSheet.claimProgressBar.bindVisibility(viewModel.isLoading)
    }

    /**
     * Moves the MotionLayout to the shown or hidden sheet state and, for a selected dropoff, fills
     * every sheet field from its order.
     */
    private fun showBottomSheet(dropoff: NewMapViewModel.Dropoff?) {
        when {
            dropoff == null -> {
                binding.root.transitionToState(R.id.hideBottomSheet)
            }
            else -> {
                binding.root.transitionToState(R.id.showBottomSheet)

                val order = dropoff.order
                // Either both pickup and dropoff times are shown with their labels in time1 and
                // time2, or a single time goes into time1 with the labels and time2 hidden.
                if (GetMarkersOnMapInfoUseCase.needShowBothPickupAndDropoffTime(dropoff)) {
                    binding.bottomSheet.pickupTimeLabel.makeVisible()
                    binding.bottomSheet.dropoffTimeLabel.makeVisible()
                    binding.bottomSheet.time2.makeVisible()
                    binding.bottomSheet.time1.text = GetMarkersOnMapInfoUseCase.getFullPickupTime(dropoff, requireContext())
                    binding.bottomSheet.time2.text = GetMarkersOnMapInfoUseCase.getFullDropoffTime(dropoff, requireContext())
                } else {
                    binding.bottomSheet.pickupTimeLabel.makeGone()
                    binding.bottomSheet.dropoffTimeLabel.makeGone()
                    binding.bottomSheet.time2.makeGone()
                    binding.bottomSheet.time1.text = GetMarkersOnMapInfoUseCase.getFullTimeIfNeedToShowOnlyOneTime(dropoff, requireContext())
                }

                // A null or blank customer name falls back to the generic customer string.
                binding.bottomSheet.dropoffName.text = if (order.customerName.isNullOrBlank()) resources.getString(R.string.customer) else order.customerName
                binding.bottomSheet.address.text = order.address

                binding.bottomSheet.totalPayment.initComponents(order)
                binding.bottomSheet.driverPayment.initComponents(order)

                // This must run after both initComponents calls, because it reads the visibility
                // they set. The divider shows when at least one payment row is visible.
                binding.bottomSheet.horizontalLine.setVisibility(binding.bottomSheet.totalPayment.visibility == View.VISIBLE || binding.bottomSheet.driverPayment.visibility == View.VISIBLE)

                // Ready shows only when the order is READY and the driver is neither at pickup nor
                // in transit to dropoff.
                binding.bottomSheet.readyLabel.setVisibility(
                    order.orderReady == OrderReady.READY
                            && order.apiStatus != OrderApiStatus.AT_PICKUP
                            && order.apiStatus != OrderApiStatus.TRANSIT_TO_DROPOFF
                )
                // Since && binds tighter than ||, this reads: FOOD_NOT_READY, or NOT_READY and not
                // TRANSIT_TO_DROPOFF. So FOOD_NOT_READY shows the label even while in transit.
                binding.bottomSheet.notReadyLabel.setVisibility(
                    order.apiStatus == OrderApiStatus.FOOD_NOT_READY
                            || order.orderReady == OrderReady.NOT_READY
                            && order.apiStatus != OrderApiStatus.TRANSIT_TO_DROPOFF
                )

                // A null from isRecommended or catering counts as false.
                binding.bottomSheet.recommended.setVisibility(order.isRecommended() == true)
                binding.bottomSheet.future.setVisibility(order.isFutureOrder)
                binding.bottomSheet.catering.setVisibility(order.catering == true)

                setupClaimAndDeclineOrder(order, dropoff.canClaim)
            }
        }
    }

    /**
     * Rebinds the claim slider and decline button each time the sheet shows. The new listeners
     * replace the old ones and capture this order, so a slide always acts on the order currently
     * displayed.
     */
    private fun setupClaimAndDeclineOrder(order: Order, canClaim: Boolean) {
        binding.bottomSheet.claimOrderLayout.setVisibility(canClaim)

        // Assigned orders are accepted or declined; any other status can only be claimed, so
        // decline and its divider are hidden.
        if (order.status == OrderStatus.ASSIGNED) {
            binding.bottomSheet.decline.makeVisible()
            binding.bottomSheet.devider.makeVisible()
            binding.bottomSheet.claimOrder.text = resources.getString(R.string.accept)
        } else {
            binding.bottomSheet.decline.makeGone()
            binding.bottomSheet.devider.makeGone()
            binding.bottomSheet.claimOrder.text = resources.getString(R.string.claim)
        }

        // The claim type is true for every status except ASSIGNED, matching the claim/accept text
        // set above.
        binding.bottomSheet.claimOrder.setClaimType(order.status != OrderStatus.ASSIGNED)
        binding.bottomSheet.claimOrder.setOnSlideCompleteListener {
            viewModel.claimOrder(order)
        }

        // Declining needs a yes in the confirmation dialog before viewModel.decline runs.
        binding.bottomSheet.decline.setOnClickListener {
            ConfirmDialogFragment()
                .setTitle(resources.getString(R.string.decline_order))
                .setText(resources.getString(R.string.are_you_sure_you_want_to_decline_the_order))
                .setOnYesClickAction { viewModel.decline(order) }
                .show(childFragmentManager, null)
        }
    }

    /**
     * Full success gets an auto-dismiss dialog. Partial success gets an error dialog with counts.
     * Any other result shows nothing.
     */
    private fun processClaimBatchCompleteEvent(params: NewMapViewModel.ClaimBatchCompleteEventParams) {
        when (val result = params.result) {
            is BatchProcessOrdersResult.AllSuccess -> AutoDismissFullScreenDialog()
                .setText(resources.getString(R.string.you_accepted_all_orders))
                .show(childFragmentManager, null)

            is BatchProcessOrdersResult.PartialSuccess -> {
                // One failure uses the singular title; more failures put errorsCount into the
                // plural title.
                val title: String =
                    if (result.errorsCount == 1) {
                        resources.getString(R.string.unable_to_accept_an_order)
                    } else {
                        resources.getString(
                            R.string.unable_to_accept_x_orders,
                            result.errorsCount
                        )
                    }
                // The total is successCount + errorsCount. For 3 successes and 1 error the text
                // reads one out of 4. For 3 successes and 2 errors it reads 2 out of 5.
                val text: String =
                    if (result.errorsCount == 1) {
                        resources.getString(
                            R.string.one_out_of_Y_orders_wasnt_accepted,
                            result.successCount + result.errorsCount
                        )
                    } else {
                        resources.getString(
                            R.string.x_out_of_y_orders_werent_accepted,
                            result.errorsCount, result.successCount + result.errorsCount
                        )
                    }
                ErrorDialogFragment()
                    .setTitle(title)
                    .setText(text)
                    .show(childFragmentManager, null)
            }

            else -> Unit
        }
    }

    /**
     * Safe to call when no line exists, and afterwards line is always null.
     */
    internal fun removeConnectionLine() {
        line?.remove()
        line = null
    }

    /**
     * The parameter shadows the line field, so the polyline is stored through this.line.
     */
    internal fun showConnectionLine(map: GoogleMap, line: NewMapViewModel.Line) {
        // Removing first keeps at most one connection line on the map.
        removeConnectionLine()

        val options = PolylineOptions()
            .color(resources.getColor(R.color.map_connection_line, requireContext().theme))
            .add(line.startPoint, line.endPoint)
        // The stroke width is 2 dp converted to pixels for the current display density.
        this.line = map.addPolyline(options.width(2.dpToPx(resources.displayMetrics)))

        // The bounds hold just the two endpoints, so the camera frames the whole line.
        val bounds = LatLngBounds.Builder()
            .include(line.startPoint)
            .include(line.endPoint)
            .build()
        // The camera animates 600 ms after the line is drawn, with 48 dp of padding.
        // newLatLngBounds without a size throws IllegalStateException if the map has not been laid
        // out yet, and the call runs inside tryAndRecordException.
        lifecycleScope.launch {
            delay(600L)
            tryAndRecordException {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 48.dpToPx(resources.displayMetrics).toInt()))
            }
        }
    }

    /**
     * These callbacks pass the fragment's lifecycle on to the MapView, which needs them to manage
     * its rendering and resources.
     */
    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.map.onLowMemory()
    }

    override fun onDestroyView() {
        // The map is destroyed while the binding is still available, before it is cleared below.
        binding.map.onDestroy()
        super.onDestroyView()
        _binding = null
    }

}
