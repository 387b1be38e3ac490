/*
 * Turns one-shot events from OrderViewModel into reactions on the order screen: full-screen
 * confirmations, confirm and error dialogs, snackbars, slider resets, navigation, and launching
 * the chat, location settings and Play review flows. bindEvents hands one handler per event stream
 * to observeEvent from EventsManager, which is built with the same lifecycle scope. A successful
 * dropoff starts a callback chain: dismissing the success dialog runs processRateTheApp, whose
 * onComplete runs processShowReturnRouting, which ends by popping back or by opening external
 * navigation. A successful pickup picks its follow-up dialog from the PickupCompletingCase carried
 * by the event. Most failure handlers reset the swipe sliders so the driver can swipe again.
 */
package ru.zalnotia.gr.driver.ui.order.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.provider.Settings

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.NavController

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory

import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.FragmentOrderBinding
import ru.zalnotia.gr.driver.domain.usecases.NavigateToPlaceUseCase
import ru.zalnotia.gr.driver.ui.EventsManager
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrdersChatsActivity
import ru.zalnotia.gr.driver.ui.dialogs.AutoDismissFullScreenDialog
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.DoYouLikeCartwheelDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.HelpUsImproveDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.LocationServicesTurnedOffDialog
import ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel
import ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModelEvents
import ru.zalnotia.gr.driver.ui.order.viewmodel.PickupCompletingCase
import ru.zalnotia.gr.driver.ui.order.viewmodel.RequiredActionsStateWhenTryToComplete
import ru.zalnotia.gr.driver.utils.smoothScrollToPositionWithTime

/**
 * Holds the fragment's collaborators so handlers can show dialogs through fragmentManager,
 * navigate through navController and reach views through binding. In this code, activity is used
 * only to launch the Play review flow, and chatActivityResultLauncher only to start the chat
 * screen.
 */
class OrderFragmentEvents(
    val context: Context,
    val navController: NavController,
    val fragmentManager: FragmentManager,
    val lifecycleScope: LifecycleCoroutineScope,
    val binding: FragmentOrderBinding,
    val viewModel: OrderViewModel,
    private val chatActivityResultLauncher: ActivityResultLauncher<Intent>,
    private val activity: Activity
) : EventsManager(lifecycleScope) {

    /**
     * Looked up once from context and used for every string lookup in the handlers and dialog
     * builders below.
     */
    val resources: Resources = context.resources

    /**
     * Each observeEvent block registers one handler. Handlers that report a failed completion
     * reset the pickup and/or dropoff slider so the swipe control is usable again.
     */
    override fun bindEvents() {
        // isOk selects the branch. Success shows a confirmation whose dismissal starts the
        // post-dropoff chain. Failure resets the dropoff slider and may scroll to the first
        // unfinished required action.
        observeEvent(viewModel.events.orderCompleteIsOkEvent) { params ->
            if (params.isOk) {
                AutoDismissFullScreenDialog()
                    .setText(resources.getString(R.string.drop_off_completed))
                    .setOnDismissCallback {
                        // The rating prompt comes first; processRateTheApp runs this lambda only
                        // once its own flow finishes, or at once when no prompt is wanted, so
                        // return routing always follows it.
                        processRateTheApp(params) {
                            processShowReturnRouting(params)
                        }
                    }
                    .show(fragmentManager, null)
            } else {
                binding.dropoffLayout.completeDropoff.resetSlider()
                (viewModel.dropoffState.requiredActionsStateWhenTryToComplete.value as? RequiredActionsStateWhenTryToComplete.RequiredActionsNotCompleted)?.let {
                    binding.dropoffLayout.actionsRecyclerView.smoothScrollToPositionWithTime(
                        it.firstActionIndex
                    )
                }
            }
        }

        // The pickup slider is reset before the branch, so it returns to its start on both Success
        // and Error.
        observeEvent(viewModel.events.pickupCompletingStatusChangedEvent) { params ->
            binding.pickupLayout.completePickup.resetSlider()

            if (params is OrderViewModelEvents.PickupCompletingStatusChangedEventParams.Success) {

                // The dialog is built here but shown further down, either at once or after the
                // lifecycle resumes. Its dismissal picks the next step.
                val autoDismissFullScreenDialog = AutoDismissFullScreenDialog()
                    .setText(resources.getString(R.string.pick_up_completed))
                    .setOnDismissCallback {
                        // DEFAULT, CASE12 and CASE10 just leave the screen. CASE13 and CASE11
                        // offer the next stop. CASE13_DROP_OFF offers the next drop-off. CASE_BULK
                        // offers the next drop-off after a bulk pickup. Answering No always pops
                        // back.
                        when (params.needShowNavigateToNextStopDialog) {
                            PickupCompletingCase.DEFAULT,
                            PickupCompletingCase.CASE12,
                            PickupCompletingCase.CASE10 ->
                                navController.popBackStack()
                            PickupCompletingCase.CASE13,
                            PickupCompletingCase.CASE11 -> {
                                ConfirmDialogFragment()
                                    .setTitle(resources.getString(R.string.navigate_to_next_stop))
                                    .setText(resources.getString(R.string.would_you_like_to_navigate_to_the_next_stop_in_the_route))
                                    .setYesAsPreferButton()
                                    .setOnNoClickAction {
                                        navController.popBackStack()
                                    }
                                    .setOnYesClickAction {
                                        viewModel.navigateToNextStopAfterPickupCompleted()
                                    }
                                    .show(fragmentManager, null)
                            }
                            // Same dialog as CASE13/CASE11, but Yes goes to the next drop-off. It
                            // is built twice so it can be deferred when the fragment manager has
                            // already saved its state.
                            PickupCompletingCase.CASE13_DROP_OFF -> {
                                // The dialog can't be shown after the state is saved, so wait until resumed
                                if (fragmentManager.isStateSaved) {
                                    // DialogFragment.show commits a fragment transaction, which
                                    // throws IllegalStateException after state is saved;
                                    // launchWhenResumed suspends this block until the lifecycle is
                                    // resumed again.
                                    lifecycleScope.launchWhenResumed {
                                        ConfirmDialogFragment()
                                            .setTitle(resources.getString(R.string.navigate_to_next_stop))
                                            .setText(resources.getString(R.string.would_you_like_to_navigate_to_the_next_stop_in_the_route))
                                            .setYesAsPreferButton()
                                            .setOnNoClickAction {
                                                navController.popBackStack()
                                            }
                                            .setOnYesClickAction {
                                                viewModel.navigateToNextDropOffAfterPickupCompleted()
                                            }
                                            .show(fragmentManager, null)
                                    }
                                } else {
                                    ConfirmDialogFragment()
                                        .setTitle(resources.getString(R.string.navigate_to_next_stop))
                                        .setText(resources.getString(R.string.would_you_like_to_navigate_to_the_next_stop_in_the_route))
                                        .setYesAsPreferButton()
                                        .setOnNoClickAction {
                                            navController.popBackStack()
                                        }
                                        .setOnYesClickAction {
                                            viewModel.navigateToNextDropOffAfterPickupCompleted()
                                        }
                                        .show(fragmentManager, null)
                                }
                            }
                            PickupCompletingCase.CASE_BULK -> {
                                ConfirmDialogFragment()
                                    .setTitle(resources.getString(R.string.navigate_to_next_stop))
                                    .setText(resources.getString(R.string.would_you_like_to_navigate_to_the_next_stop_in_the_route))
                                    .setYesAsPreferButton()
                                    .setOnNoClickAction {
                                        navController.popBackStack()
                                    }
                                    .setOnYesClickAction {
                                        viewModel.navigateToNextDropOffAfterBulkPickupCompleted()
                                    }
                                    .show(fragmentManager, null)
                            }
                        }
                    }
                // Same guard for the success dialog itself: an event that arrives while the
                // fragment manager's state is saved, for example when the app is in the
                // background, is shown only after resume.
                if (fragmentManager.isStateSaved) {
                    lifecycleScope.launchWhenResumed {
                        autoDismissFullScreenDialog.show(fragmentManager, null)
                    }
                } else {
                    autoDismissFullScreenDialog.show(fragmentManager, null)
                }
            } else if (params is OrderViewModelEvents.PickupCompletingStatusChangedEventParams.Error) {
                (viewModel.pickupState.requiredActionsStateWhenTryToComplete.value as? RequiredActionsStateWhenTryToComplete.RequiredActionsNotCompleted)?.let {
                    binding.pickupLayout.actionsRecyclerView.smoothScrollToPositionWithTime(
                        it.firstActionIndex
                    )
                }
            }
        }

        // A connection error can come from either completion, so both sliders are reset.
        // internetIsAvailable picks the message: when connected, a long snackbar with a Details
        // action; when offline, a blocking offline dialog.
        observeEvent(viewModel.events.connectionErrorEvent) { params ->
            binding.pickupLayout.completePickup.resetSlider()
            binding.dropoffLayout.completeDropoff.resetSlider()
            if (params.internetIsAvailable) {
                val snackbar = Snackbar.make(
                    binding.root,
                    R.string.something_went_wrong_please_try_again_later,
                    Snackbar.LENGTH_LONG
                )
                // Details shows the error's message, or a fixed English fallback when the message
                // is null.
                snackbar.setAction(R.string.details) {
                    InfoDialogFragment()
                        .setTitle(resources.getString(R.string.error))
                        .setText(params.error.message ?: "Something went wrong")
                        .show(fragmentManager, null)
                }
                snackbar.show()
            } else {
                ErrorDialogFragment()
                    .setTitle(resources.getString(R.string.offline))
                    .setText(resources.getString(R.string.your_internet_connection_appears_to_be_offline))
                    .show(fragmentManager, null)
            }
        }

        // Location check failed for a pickup: both sliders are reset and the driver is told to
        // move to the pickup location.
        observeEvent(viewModel.events.checkLocationToCompletePickupErrorEvent) {
            binding.pickupLayout.completePickup.resetSlider()
            binding.dropoffLayout.completeDropoff.resetSlider()
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.move_to_pickup_location))
                .setText(resources.getString(R.string.pickup_can_be_completed_only_at_the_pickup_location))
                .show(fragmentManager, null)
        }

        // Same as the pickup location error, but for dropoff; both sliders are reset here too.
        observeEvent(viewModel.events.checkLocationToCompleteDropoffErrorEvent) {
            binding.pickupLayout.completePickup.resetSlider()
            binding.dropoffLayout.completeDropoff.resetSlider()
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.move_to_dropoff_location))
                .setText(resources.getString(R.string.dropoff_can_be_completed_only_at_the_dropoff_location))
                .show(fragmentManager, null)
        }

        // The order belongs to another driver; the dialog only informs and does no navigation or
        // refresh itself.
        observeEvent(viewModel.events.alreadyAcceptedErrorEvent) {
            binding.pickupLayout.completePickup.resetSlider()
            binding.dropoffLayout.completeDropoff.resetSlider()
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.unable_to_update))
                .setText(resources.getString(R.string.this_order_has_been_accepted_by_another_driver_please_refresh_the_app_for_the_latest_information))
                .show(fragmentManager, null)
        }

        // The server refused the status transition; the sliders are reset so the screen is back in
        // a retryable state.
        observeEvent(viewModel.events.statusChangeViolationErrorEvent) {
            binding.pickupLayout.completePickup.resetSlider()
            binding.dropoffLayout.completeDropoff.resetSlider()
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.unable_to_update))
                .setText(resources.getString(R.string.the_order_status_cant_be_changed))
                .show(fragmentManager, null)
        }

        // Unlike the completion errors, this decline failure touches no slider; it only shows the
        // restriction dialog.
        observeEvent(viewModel.events.errorWhileDeclineOrderBecauseOfRestriction) {
            ErrorDialogFragment()
                .setTitle(resources.getString(R.string.order_decline_restriction))
                .setText(resources.getString(R.string.sorry_you_cant_decline_this_order_according_to_our_companys_rules))
                .show(fragmentManager, null)
        }

        // After a successful decline, the screen is left only once the confirmation dismisses
        // itself.
        observeEvent(viewModel.events.declineOkEvent) {
            AutoDismissFullScreenDialog()
                .setText(resources.getString(R.string.you_declined_the_order))
                .setOnDismissCallback {
                    navController.popBackStack()
                }
                .show(fragmentManager, null)
        }

        // Same pattern as decline: confirm, then pop back when the dialog is dismissed.
        observeEvent(viewModel.events.returnCompletedEvent) {
            AutoDismissFullScreenDialog()
                .setText(resources.getString(R.string.return_completed))
                .setOnDismissCallback {
                    navController.popBackStack()
                }
                .show(fragmentManager, null)
        }

        // Hands the coordinates and address to NavigateToPlaceUseCase. Its failure lambda ignores
        // the exception and only shows a generic snackbar.
        observeEvent(viewModel.events.navigateToPlaceEvent) { info ->
            NavigateToPlaceUseCase.invoke(
                context,
                info.latitude,
                info.longitude,
                info.address
            ) { _: Exception ->
                Snackbar.make(
                    binding.root,
                    resources.getString(R.string.something_went_wrong_please_try_again_later),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        // Started through the result launcher so the chat screen's result comes back to the
        // callback the fragment registered. The last intent argument is passed as null.
        observeEvent(viewModel.events.openOrderChatEvent) { data ->
            chatActivityResultLauncher.launch(
                OrdersChatsActivity.getNewIntent(
                    context,
                    data.url,
                    data.name,
                    null
                )
            )
        }

        // Details shows the exception's toString(), so the class name is included as well as the
        // message.
        observeEvent(viewModel.events.openOrderChatErrorEvent) { exception ->
            Snackbar.make(
                binding.root,
                resources.getString(R.string.something_went_wrong_please_try_again_later),
                Snackbar.LENGTH_LONG
            ).setAction(R.string.details) {
                InfoDialogFragment()
                    .setTitle(resources.getString(R.string.details))
                    .setText(exception.toString())
                    .show(fragmentManager, null)
            }.show()
        }

        // A cancelled order is not popped back from; the global action navigates to the stops
        // screen.
        observeEvent(viewModel.events.orderIsCancelledEvent) {
            val action = MainGraphDirections.actionGlobalStopsFragment()
            navController.navigate(action)
        }

        // Explicit reset requested by the view model, for both swipe controls at once.
        observeEvent(viewModel.events.resetSlidersEvent) {
            binding.pickupLayout.completePickup.resetSlider()
            binding.dropoffLayout.completeDropoff.resetSlider()
        }

        // Generic back request from the view model, handled by popping the navigation stack.
        observeEvent(viewModel.events.goBackEvent) {
            navController.popBackStack()
        }

        // Both sliders are reset because the attempted action cannot go ahead. The Turn on action
        // opens the system location source settings screen.
        observeEvent(viewModel.events.showLocationServicesIsTurnedOffDialog) {
            binding.pickupLayout.completePickup.resetSlider()
            binding.dropoffLayout.completeDropoff.resetSlider()

            LocationServicesTurnedOffDialog()
                .setText(context.resources.getString(R.string.action_unavailable_please_turn_on_location_services_to_proceed))
                .setTurnOnClickAction {
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .show(fragmentManager, null)
        }

        // Only shown for a non-empty list, since first() would throw on an empty one. The count
        // passed to the text is size minus one; for example, 3 orders give "2", with the first
        // order's restaurant name. No completes only the current pickup, Yes completes them all,
        // and any dismissal resets the pickup slider.
        observeEvent(viewModel.events.bulkPickupEvent) { params ->
            if (params.orders.isNotEmpty()) {
                ConfirmDialogFragment()
                    .setTitle(resources.getString(R.string.pick_up_all_orders))
                    .setText(
                        resources.getString(
                            R.string.you_have_X_bulk,
                            (params.orders.size - 1).toString(),
                            params.orders.first().restaurant.name,
                        )
                    )
                    .setYesAsPreferButton()
                    .setOnNoClickAction {
                        viewModel.completePickupsOneOrders()
                    }
                    .setOnDismissCallback {
                        binding.pickupLayout.completePickup.resetSlider()
                    }
                    .setOnYesClickAction {
                        viewModel.completePickupsBulkOrders(params.orders)
                    }
                    .show(fragmentManager, null)
            }
        }

        // Mirrors bulk pickup, but the restaurant name comes from params.order rather than the
        // list's first entry. No completes just that order, and Yes sends a bulk dropoff status
        // for the whole list.
        observeEvent(viewModel.events.bulkDropoffEvent) { params ->
            if (params.orders.isNotEmpty()) {
                ConfirmDialogFragment()
                    .setTitle(resources.getString(R.string.bulk_completed_drop_off))
                    .setText(
                        resources.getString(
                            R.string.bulk_completed_drop_off_des,
                            (params.orders.size - 1).toString(),
                            params.order.restaurant.name,
                        )
                    )
                    .setYesAsPreferButton()
                    .setOnNoClickAction {
                        viewModel.doCompleteDropoffSingle(params.order)
                    }
                    .setOnYesClickAction {
                        viewModel.sendStatusBulkCompleteDropOff(params.orders)
                    }
                    .setOnDismissCallback {
                        binding.dropoffLayout.completeDropoff.resetSlider()
                    }
                    .show(fragmentManager, null)
            }
        }

    }

    /**
     * Last step of the dropoff chain. The dialog is offered only when the event asks for it and a
     * restaurant is present; otherwise the screen pops back at once. It waits for resume because
     * the review flow or other dialogs before it may have paused the screen. Yes starts external
     * navigation to the pickup place without popping; No pops back.
     */
    private fun processShowReturnRouting(params: OrderViewModelEvents.OrderCompleteEventParams) {
        if (params.askForReturnRoute && params.restaurant != null) {
            lifecycleScope.launchWhenResumed {
                ConfirmDialogFragment()
                    .setTitle(resources.getString(R.string.return_routing))
                    .setText(resources.getString(R.string.would_you_like_to_make_a_route_back_to_the_pickup_location))
                    .setOnYesClickAction {
                        viewModel.navigateToPlace(
                            OrderViewModel.NavigateToPlaceInfo(
                                params.restaurant.latitude,
                                params.restaurant.longitude,
                                params.restaurant.address,
                            )
                        )
                    }
                    .setOnNoClickAction {
                        navController.popBackStack()
                    }
                    .show(fragmentManager, null)
            }
        } else {
            navController.popBackStack()
        }
    }

    /**
     * Runs the rating prompt when showRateTheAppDialog is set and calls onComplete once the chosen
     * branch finishes. With the flag unset, onComplete runs immediately, so the dropoff chain
     * never waits on it.
     */
    private fun processRateTheApp(
        params: OrderViewModelEvents.OrderCompleteEventParams,
        onComplete: () -> Unit
    ) {
        if (params.showRateTheAppDialog) {
            val appName = resources.getString(R.string.app_name)

            DoYouLikeCartwheelDialogFragment()
                .setOnNoClickAction {
                    // A No answer leads to the feedback dialog. Sending forwards the comments,
                    // then onComplete runs after the thank-you dialog dismisses itself.
                    HelpUsImproveDialogFragment()
                        .setOnSendClickAction { comments ->
                            viewModel.sendHelpUsImproveComments(comments)
                            AutoDismissFullScreenDialog()
                                .setAutoDismissTime(2000)
                                .setText(resources.getString(R.string.thanks_for_your_feedback))
                                .setOnDismissCallback {
                                    onComplete()
                                }
                                .show(fragmentManager, null)
                        }
                        .setOnCancelClickAction { comments ->
                            val messageAppendix =
                                if (comments.isNotBlank()) " (Comments: $comments)" else ""
                            // Cancel still reports feedback. For example, comments "slow" give
                            // "User pressed cancel button (Comments: slow)", while blank comments
                            // send only the prefix. onComplete then runs without a thank-you
                            // dialog.
                            viewModel.sendHelpUsImproveComments(
                                "User pressed cancel button" + messageAppendix
                            )
                            onComplete()
                        }
                        .show(fragmentManager, null)
                }
                .setOnYesClickAction {
                    // Ask Google Play for the in-app review flow
                    val manager = ReviewManagerFactory.create(context)
                    // requestReviewFlow is asynchronous; on success its result is the ReviewInfo
                    // that launchReviewFlow needs together with the activity.
                    val request = manager.requestReviewFlow()
                    request.addOnCompleteListener { taskA ->
                        if (taskA.isSuccessful) {
                            val reviewInfo = taskA.result
                            val flow = manager.launchReviewFlow(activity, reviewInfo)
                            // The Play review API does not report whether a review was actually
                            // left, so finishing the flow is treated as rated. That is saved,
                            // thanks are shown, and the chain continues after the dialog is
                            // dismissed.
                            flow.addOnCompleteListener {
                                viewModel.saveUserRateTheApp()
                                AutoDismissFullScreenDialog()
                                    .setAutoDismissTime(2000)
                                    .setText(resources.getString(R.string.thanks_for_your_feedback))
                                    .setOnDismissCallback {
                                        onComplete()
                                    }
                                    .show(fragmentManager, null)
                            }
                        } else {
                            // If the review request fails, any exception is recorded to
                            // Crashlytics and the chain continues, so return routing is not
                            // blocked.
                            taskA.exception?.let {
                                Crashlytics.recordException(it)
                            }
                            onComplete()
                        }
                    }

                }
                .show(fragmentManager, null)
        } else {
            onComplete()
        }
    }
}
