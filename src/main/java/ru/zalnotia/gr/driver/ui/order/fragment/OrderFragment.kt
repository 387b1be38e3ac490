/*
 * Shows one delivery order as two stops, pickup and drop-off, and wires the driver's taps,
 * long-presses and slide gestures back to OrderViewModel. onViewCreated hands visibility rules and
 * one-off events to helper objects, then fills the main header, the pickup section and the
 * drop-off section in that order. Each section observes view-model streams and rewrites its text,
 * colours and click listeners whenever a new value arrives. The two action adapters and the result
 * launcher belong to the fragment instance, while the binding lives only between onCreateView and
 * onDestroyView. Signature bitmaps arrive through SignatureFragment.Listener and are shrunk before
 * upload.
 */
package ru.zalnotia.gr.driver.ui.order.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentOrderBinding
import ru.zalnotia.gr.driver.domain.usecases.CallToPhoneUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetOrderMenuUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetTextForUIUseCase
import ru.zalnotia.gr.driver.domain.usecases.SmsToPhoneUseCase
import ru.zalnotia.gr.driver.ui.adapters.ActionsAdapter
import ru.zalnotia.gr.driver.ui.adapters.ActionsSpacesItemDecoration
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrdersChatsActivity
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.NavigateBottomSheetDialog
import ru.zalnotia.gr.driver.ui.order.fragment.signature.SignatureFragment
import ru.zalnotia.gr.driver.ui.order.viewmodel.OrderViewModel
import ru.zalnotia.gr.driver.ui.order.viewmodel.RequiredActionsStateWhenTryToComplete
import ru.zalnotia.gr.driver.utils.ClipboardHelper
import ru.zalnotia.gr.driver.utils.GetPhotoHelper

@AndroidEntryPoint
class OrderFragment : Hilt_OrderFragment(), SignatureFragment.Listener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null before and
     * after that window.
     */
    private var _binding: FragmentOrderBinding? = null
    /**
     * Assigned only once the first order arrives in initMain, so an action click before that
     * throws UninitializedPropertyAccessException; it is rebuilt on every later order so clicks
     * always act on the latest one.
     */
    lateinit var driverActions: OrderFragmentDriverActions
    val viewModel: OrderViewModel by viewModels()
    /**
     * The non-null assertion throws if a view is touched after onDestroyView, so deferred
     * callbacks must not read binding once the view is gone.
     */
    private val binding get() = _binding!!
    private val args: OrderFragmentArgs by navArgs()

    // Opens the order returned by the chats screen, if any
    var chatActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val resultCode = result.resultCode
        // Navigation needs all three checks to pass: an OK result, a non-null intent, and an order
        // id that the chats screen put into it; a cancelled or empty result leaves the screen as
        // it is.
        val data = result.data
        if (resultCode == Activity.RESULT_OK && data != null) {
            val openOrderDetailsForId = OrdersChatsActivity.getOpenOrderDetailsForId(data)
            if (openOrderDetailsForId != null) {
                // The global action opens a new instance of this screen for the returned order
                // rather than reusing the current one.
                val navigate = MainGraphDirections.actionGlobalOrderFragment(openOrderDetailsForId)
                findNavController().navigate(navigate)
            }
        }
    }
    /**
     * Both adapters send clicks to whichever driverActions is current, and they outlive the view,
     * which is why onDestroyView detaches them.
     */
    private val pickupActionsAdapter = ActionsAdapter { driverActions.actionClick(it) }
    private val dropoffActionsAdapter = ActionsAdapter { driverActions.actionClick(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager inserts the returned root into the
        // container itself.
        _binding = FragmentOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so its observers stop when this view is destroyed, not when
        // the fragment is.
        OrderFragmentVisibilityManager(
            viewLifecycleOwner,
            binding,
            viewModel
        ).bindVisibility()
        // Receives the chat launcher, and therefore the return path handled above, along with the
        // child fragment manager used for its dialogs.
        OrderFragmentEvents(
            context = requireContext(),
            navController = findNavController(),
            fragmentManager = childFragmentManager,
            lifecycleScope = lifecycleScope,
            binding = binding,
            viewModel = viewModel,
            chatActivityResultLauncher = chatActivityResultLauncher,
            activity = requireActivity(),
        ).bindEvents()
        // initMain runs first so that driverActions gets assigned from the first order before
        // either section's action list can be clicked.
        initMain()
        initPickUp()
        initDropOff()
    }

    private fun initMain() {
        binding.apply {
            observeNotNull(viewModel.order) { order ->
                driverActions = OrderFragmentDriverActions(
                    order = order,
                    context = requireContext(),
                    viewModel = viewModel,
                    navController = findNavController(),
                    fragmentManager = childFragmentManager,
                    scope = lifecycleScope
                )
                // A missing number still fills the title format, with an empty string in its
                // place.
                orderTitle.text = resources.getString(R.string.order_and_number, order.number ?: "")
                // The copy-on-long-press listener is only attached when there is a number to copy.
                order.number?.let { number ->
                    orderTitle.setOnLongClickListener {
                        ClipboardHelper.copyTextToClipboard(requireContext(), number)
                        Snackbar.make(
                            binding.root,
                            resources.getString(R.string.order_number_copied_to_clipboard),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        // Returning true consumes the long press so no ordinary click follows it.
                        true
                    }
                }
            }
            // The flag is true only for RequiredActionsNotCompleted; any other state, including
            // the initial one, clears it so the adapter stops highlighting unfinished required
            // actions.
            observe(viewModel.pickupState.requiredActionsStateWhenTryToComplete) {
                pickupActionsAdapter.tryClosedButNotAllRequiredDone =
                    it is RequiredActionsStateWhenTryToComplete.RequiredActionsNotCompleted
            }
            observe(viewModel.dropoffState.requiredActionsStateWhenTryToComplete) {
                dropoffActionsAdapter.tryClosedButNotAllRequiredDone =
                    it is RequiredActionsStateWhenTryToComplete.RequiredActionsNotCompleted
            }
            // Each new menu state replaces the click listener, so the menu is built from the
            // latest state only when the button is pressed, and visibility follows the same state.
            observeNotNull(viewModel.mainState.moreMenuUIState) { menuState ->
                more.setOnClickListener {
                    // The use case is invoked with the current menu state and returns a dialog,
                    // which is shown in the child fragment manager so it is tied to this fragment.
                    GetOrderMenuUseCase(
                        requireContext(),
                        viewModel,
                        childFragmentManager,
                        findNavController()
                    )(menuState).show(childFragmentManager, null)
                }
                more.isVisible = menuState.isVisible
            }
            observe(viewModel.mainState.unreadChatMessagesCount) {
                // The count is shown as a plain number, so zero is displayed as "0" rather than
                // hidden here.
                messagesCount.text = it.toString()
            }
            back.setOnClickListener { findNavController().popBackStack() }
            // The chat icon and the unread counter both open the same order chat.
            chat.setOnClickListener { viewModel.openOrderChat() }
            messagesCount.setOnClickListener { viewModel.openOrderChat() }
        }
    }

    private fun initPickUp() {
        binding.apply {
            observeNotNull(viewModel.order) { order ->
                pickupLayout.apply {
                    pickupName.text = order.restaurant.name
                    pickupAddress.text = order.restaurant.address
                    // Pickup date and time both come from dateAsDate, while the drop-off section
                    // uses completeDateAsDate.
                    date.text = GetTextForUIUseCase.getDate(requireContext(), order.dateAsDate)
                    time.text = GetTextForUIUseCase.getTime(requireContext(), order.dateAsDate)
                    notes.text = order.pickupNotes
                    // The amount and pay components take the whole order and pick out their own
                    // values.
                    totalAmount.initComponents(order)
                    driverPay.initComponents(order)
                    contact.setOnClickListener {
                        // With no restaurant phone the contact button does nothing, because the
                        // dialog is never built.
                        order.restaurant.phone?.let { phone ->
                            BottomDialogFragment()
                                .setTitle(
                                    resources.getString(R.string.contact_pickup_location)
                                )
                                .addAction(resources.getString(R.string.call)) {
                                    CallToPhoneUseCase(requireContext(), phone)
                                }.show(childFragmentManager, null)
                        }
                    }
                    // The address is always set for pickup, so this listener is attached
                    // unconditionally, unlike the notes one below.
                    pickupAddress.setOnLongClickListener {
                        ClipboardHelper.copyTextToClipboard(
                            requireContext(),
                            order.restaurant.address
                        )
                        Snackbar.make(
                            binding.root,
                            resources.getString(R.string.address_copied_to_clipboard),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        true
                    }

                    // Notes can be null, so long-press copy is offered only when there is text.
                    order.pickupNotes?.let { notes ->
                        binding.pickupLayout.notes.setOnLongClickListener {
                            ClipboardHelper.copyTextToClipboard(requireContext(), notes)
                            Snackbar.make(
                                binding.root,
                                resources.getString(R.string.notes_copied_to_clipboard),
                                Snackbar.LENGTH_SHORT
                            ).show()
                            true
                        }
                    }
                }
            }

            // Until a pickup stop arrives, the navigate button has no listener; each new stop
            // replaces it so both navigation choices use the latest stop.
            observeNotNull(viewModel.pickupStop) { stop ->
                pickupLayout.navigate.setOnClickListener {
                    NavigateBottomSheetDialog()
                        .setStop(stop)
                        .setOnStartClick { viewModel.onStartNavigationClick(stop) }
                        .setOnDirectionsClick { viewModel.onDirectionClick(stop) }
                        .show(childFragmentManager, null)
                }
            }

            // The same pickup widgets serve a return trip, so only their label and button text
            // switch between the return and pick-up strings.
            observe(viewModel.mainState.returnInProgress) {
                if (it) {
                    pickupLayout.pickupLabel.text = resources.getString(R.string.return_order)
                    pickupLayout.completePickup.text =
                        resources.getString(R.string.complete_return)
                } else {
                    pickupLayout.pickupLabel.text = resources.getString(R.string.pick_up)
                    pickupLayout.completePickup.text =
                        resources.getString(R.string.complete_pick_up)
                }
            }

            // The decoration is added once per view creation; because the RecyclerView is
            // recreated with each view, the spacing is not stacked.
            val spaceSize = resources.getDimension(R.dimen.action_item_spacing).toInt()
            pickupLayout.actionsRecyclerView.addItemDecoration(
                ActionsSpacesItemDecoration(spaceSize)
            )
            pickupLayout.actionsRecyclerView.adapter = pickupActionsAdapter
            observe(viewModel.pickupState.actions) { pickupActionsAdapter.submitList(it) }
            // Finishing the slide gesture is the only path here that completes the pickup.
            pickupLayout.completePickup.setOnSlideCompleteListener { viewModel.completePickup() }
        }
    }

    private fun initDropOff() {
        binding.apply {
            observeNotNull(viewModel.order) { order ->
                dropoffLayout.apply {
                    // A null or whitespace-only customer name falls back to the generic customer
                    // label.
                    dropoffName.text = if (
                        order.customerName.isNullOrBlank()
                    ) {
                        resources.getString(R.string.customer)
                    } else {
                        order.customerName
                    }
                    dropoffAddress.text = order.address
                    date.text = GetTextForUIUseCase.getDate(requireContext(), order.completeDateAsDate)
                    time.text = GetTextForUIUseCase.getTime(requireContext(), order.completeDateAsDate)
                    notes.text = order.notes

                    contact.setOnClickListener {
                        // The customer can be called or texted; with no phone number the contact
                        // button does nothing.
                        order.customerPhone?.let { phone ->
                            BottomDialogFragment()
                                .setTitle(
                                    resources.getString(R.string.contact_customer)
                                )
                                .addAction(resources.getString(R.string.call)) {
                                    CallToPhoneUseCase(requireContext(), phone)
                                }
                                .addAction(resources.getString(R.string.text)) {
                                    SmsToPhoneUseCase(requireContext(), phone)
                                }.show(childFragmentManager, null)
                        }
                    }

                    totalAmount.initComponents(order)
                    driverPay.initComponents(order)

                    dropoffAddress.setOnLongClickListener {
                        ClipboardHelper.copyTextToClipboard(requireContext(), order.address)
                        Snackbar.make(
                            binding.root,
                            resources.getString(R.string.address_copied_to_clipboard),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        true
                    }

                    order.notes?.let { notes ->
                        binding.dropoffLayout.notes.setOnLongClickListener {
                            ClipboardHelper.copyTextToClipboard(requireContext(), notes)
                            Snackbar.make(
                                binding.root,
                                resources.getString(R.string.notes_copied_to_clipboard),
                                Snackbar.LENGTH_SHORT
                            ).show()
                            true
                        }
                    }
                }
            }

            observeNotNull(viewModel.dropoffStop) { stop ->
                dropoffLayout.navigate.setOnClickListener {
                    NavigateBottomSheetDialog()
                        .setStop(stop)
                        .setOnStartClick { viewModel.onStartNavigationClick(stop) }
                        .setOnDirectionsClick { viewModel.onDirectionClick(stop) }
                        .show(childFragmentManager, null)
                }
            }

            // Sets text and colours together: a pending return paints both the inner and completed
            // colours red, otherwise the main colour is used while sliding and green once
            // complete.
            observe(viewModel.dropoffState.needReturnOrder) {
                if (it) {
                    dropoffLayout.completeDropoff.text = resources.getString(R.string.return_order)
                    dropoffLayout.completeDropoff.setInnerColor(
                        resources.getColor(
                            R.color.red,
                            requireContext().theme
                        )
                    )
                    dropoffLayout.completeDropoff.setCompleteColor(
                        resources.getColor(
                            R.color.red,
                            requireContext().theme
                        )
                    )
                } else {
                    dropoffLayout.completeDropoff.text =
                        resources.getString(R.string.complete_drop_off)
                    dropoffLayout.completeDropoff.setInnerColor(
                        resources.getColor(R.color.main, requireContext().theme)
                    )
                    dropoffLayout.completeDropoff.setCompleteColor(
                        resources.getColor(R.color.green, requireContext().theme)
                    )
                }
            }

            val spaceSize = resources.getDimension(R.dimen.action_item_spacing).toInt()
            dropoffLayout.actionsRecyclerView.addItemDecoration(
                ActionsSpacesItemDecoration(spaceSize)
            )
            dropoffLayout.actionsRecyclerView.adapter = dropoffActionsAdapter
            // Every action in the list is logged at info level before the list goes to the
            // adapter.
            observe(viewModel.dropoffState.actions) {
                for (el in it) {
                    Log.i("OrderFragment", "action: $el")
                }
                dropoffActionsAdapter.submitList(it)
            }
            // This observer and the needReturnOrder one both write completeDropoff.text. Here a
            // pending return keeps the return label unless delivery is to start, while the colours
            // come only from needReturnOrder.
            observe(viewModel.dropoffState.startDeliveryInsteadOfCompleteDropoff) {
                // The start flag wins over the return flag; for example start=false with
                // needReturnOrder=true gives the return label, and false with false gives the
                // drop-off label.
                dropoffLayout.completeDropoff.text =
                    if (it) resources.getString(R.string.startDelivery)
                    else if (viewModel.dropoffState.needReturnOrder.value == true)
                        resources.getString(R.string.return_order)
                    else resources.getString(R.string.complete_drop_off)
                // The slide listener is re-registered on each emission of the start-delivery flag.
                dropoffLayout.completeDropoff.setOnSlideCompleteListener {
                    viewModel.completeDropoff(it)
                }
            }
        }
    }

    /**
     * binding is still usable after super because _binding is cleared only at the end of this
     * method.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapters that the fragment keeps releases them from the old RecyclerViews,
        // so the destroyed view hierarchy can be collected.
        binding.pickupLayout.actionsRecyclerView.adapter = null
        binding.dropoffLayout.actionsRecyclerView.adapter = null
        _binding = null
    }

    /**
     * The signature bitmap is shrunk to at most PHOTO_MAX_LENGTH_IN_PX before upload, and it goes
     * through the view model's own driverActions, not the field on this fragment.
     */
    override fun onSignatureSaveClick(bitmap: Bitmap) {
        viewModel.driverActions.uploadSignature(
            GetPhotoHelper(requireContext()).resizeImage(bitmap, GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)
        )
    }
}
