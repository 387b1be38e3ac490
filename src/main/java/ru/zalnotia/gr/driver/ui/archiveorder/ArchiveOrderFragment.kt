/*
 * Shows one archived order's pickup and dropoff details from ArchiveOrderViewModel and lets the
 * driver copy text, contact the pickup location or customer, open the order chat and upload
 * photos. onViewCreated runs three init methods, and each one registers its own observer on
 * viewModel.order and binds view visibility to the model's flags. Photo actions fetch a bitmap
 * through GetPhotoHelper inside lifecycleScope and pass it to viewModel.uploadOrderPhoto. The chat
 * opens OrdersChatsActivity through a result launcher, and an OK result that carries an order id
 * navigates to that order. The view binding exists only between onCreateView and onDestroyView.
 */
package ru.zalnotia.gr.driver.ui.archiveorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.FragmentArchiveOrderBinding
import ru.zalnotia.gr.driver.domain.entities.Action
import ru.zalnotia.gr.driver.domain.usecases.CallToPhoneUseCase
import ru.zalnotia.gr.driver.domain.usecases.GetTextForUIUseCase
import ru.zalnotia.gr.driver.domain.usecases.SmsToPhoneUseCase
import ru.zalnotia.gr.driver.ui.adapters.ActionsAdapter
import ru.zalnotia.gr.driver.ui.adapters.ActionsSpacesItemDecoration
import ru.zalnotia.gr.driver.ui.chat.orderchats.OrdersChatsActivity
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.utils.ClipboardHelper
import ru.zalnotia.gr.driver.utils.GetPhotoHelper

@AndroidEntryPoint
class ArchiveOrderFragment : Hilt_ArchiveOrderFragment() {

    /**
     * Non-null only while the view exists; onDestroyView sets it back to null.
     */
    private var _binding: FragmentArchiveOrderBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, for example from a click or
     * coroutine that outlives the view.
     */
    private val binding get() = _binding!!

    /**
     * The view model is scoped to this fragment, so it survives view recreation, and its LiveData
     * is observed again on each new view.
     */
    private val viewModel: ArchiveOrderViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentArchiveOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every init method observes viewModel.order separately, so each emission runs all three
        // callbacks, and each callback fills its own part of the layout.
        initMain()
        initPickUp()
        initDropOff()
    }

    private fun initMain() {
        observeNotNull(viewModel.order) { order ->
            binding.orderTitle.text = resources.getString(R.string.order_and_number, order.number ?: "")
            // The copy-on-long-press listener is attached only when the order has a number.
            order.number?.let { orderNumber ->
                binding.orderTitle.setOnLongClickListener {
                    ClipboardHelper.copyTextToClipboard(requireContext(), orderNumber)
                    Snackbar
                        .make(
                            binding.root,
                            resources.getString(R.string.order_number_copied_to_clipboard),
                            Snackbar.LENGTH_LONG,
                        )
                        .show()
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // afterwards.
                    true
                }
            }
        }

        // The same progress bar also follows openChatInProgress further down; it is shown while
        // either flag is true.
        observe(viewModel.isLoading) { updateProgressBarVisibility() }

        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }

        // The chat icon and the unread-count badge both open the chat through the same view-model
        // call.
        bindVisibility(binding.chat, viewModel.chatIsVisible)
        binding.chat.setOnClickListener {
            viewModel.openOrderChat()
        }

        binding.messagesCount.setOnClickListener {
            viewModel.openOrderChat()
        }

        observe(viewModel.openChatInProgress) { updateProgressBarVisibility() }

        // The event carries the chat url and name, and the activity is started through the
        // launcher so its result can be handled.
        observeEvent(viewModel.openOrderChatEvent) { data ->
            chatActivityResultLauncher.launch(
                OrdersChatsActivity.getNewIntent(
                    requireContext(),
                    data.url,
                    data.name,
                    null,
                )
            )
        }

        // The snackbar's Details action shows the exception's toString text in a dialog.
        observeEvent(viewModel.openOrderChatErrorEvent) { exception ->
            Snackbar
                .make(
                    binding.root,
                    resources.getString(R.string.something_went_wrong_please_try_again_later),
                    Snackbar.LENGTH_LONG,
                )
                .setAction(R.string.details) {
                    InfoDialogFragment()
                        .setTitle(resources.getString(R.string.details))
                        .setText(exception.toString())
                        .show(this.childFragmentManager, null)
                }
                .show()
        }

        observe(viewModel.unreadChatMessagesCount) { unreadChatMessagesCount ->
            binding.messagesCount.text = unreadChatMessagesCount.toString()
        }
        // The badge text and the badge visibility come from two separate LiveData sources.
        bindVisibility(binding.messagesCount, viewModel.unreadChatMessagesIsVisible)

        // The pickup and dropoff sections share one flag, so they are shown or hidden together.
        bindVisibility(binding.pickupLayout.root, viewModel.mainInfoIsVisible)
        bindVisibility(binding.dropoffLayout.root, viewModel.mainInfoIsVisible)
    }

    /**
     * Reads both current values instead of the value that changed, so the bar stays visible while
     * either flag is true. For example, if isLoading turns false while openChatInProgress is still
     * true, the bar stays VISIBLE, and a null value counts as false.
     */
    private fun updateProgressBarVisibility() {
        val inProgress =
            viewModel.isLoading.value == true || viewModel.openChatInProgress.value == true
        binding.progressBar.visibility = if (inProgress) View.VISIBLE else View.GONE
    }

    private fun initPickUp() {
        observeNotNull(viewModel.order) { order ->

            binding.pickupLayout.pickupName.text = order.restaurant.name
            binding.pickupLayout.pickupAddress.text = order.restaurant.address
            binding.pickupLayout.date.text =
                GetTextForUIUseCase.getDate(requireContext(), order.dateAsDate)
            binding.pickupLayout.time.text =
                GetTextForUIUseCase.getTime(requireContext(), order.dateAsDate)
            binding.pickupLayout.notes.text = order.pickupNotes

            binding.pickupLayout.pickupAddress.setOnLongClickListener {
                ClipboardHelper.copyTextToClipboard(requireContext(), order.restaurant.address)
                Snackbar
                    .make(
                        binding.root,
                        resources.getString(R.string.address_copied_to_clipboard),
                        Snackbar.LENGTH_LONG,
                    )
                    .show()
                true
            }

            // Null pickup notes leave the notes view without a copy listener.
            order.pickupNotes?.let { notes ->
                binding.pickupLayout.notes.setOnLongClickListener {
                    ClipboardHelper.copyTextToClipboard(requireContext(), notes)
                    Snackbar
                        .make(
                            binding.root,
                            resources.getString(R.string.notes_copied_to_clipboard),
                            Snackbar.LENGTH_LONG,
                        )
                        .show()
                    true
                }
            }

            binding.pickupLayout.contact.setOnClickListener {
                // With no restaurant phone, tapping contact does nothing and no sheet appears.
                order.restaurant.phone?.let { phone ->
                    BottomDialogFragment()
                        .setTitle(resources.getString(R.string.contact_pickup_location))
                        .addAction(
                            resources.getString(R.string.call),
                        ) {
                            CallToPhoneUseCase.invoke(requireContext(), phone)
                        }
                        .show(this.childFragmentManager, null)
                }
            }
        }
        // Visibility comes from the view-model flags rather than from the order fields, so these
        // views can stay hidden even when notes or a phone are present.
        bindVisibility(binding.pickupLayout.notes, viewModel.pickUpNotesIsVisible)
        bindVisibility(binding.pickupLayout.buttonsLayout, viewModel.contactPickupIsVisible)
    }

    private fun initDropOff() {
        observeNotNull(viewModel.order) { order ->
            binding.dropoffLayout.dropoffName.text =
                order.customerName?.ifBlank { null } ?: resources.getString(R.string.customer)
            binding.dropoffLayout.dropoffAddress.text = order.address
            binding.dropoffLayout.date.text =
                GetTextForUIUseCase.getDate(requireContext(), order.completeDateAsDate)
            binding.dropoffLayout.time.text =
                GetTextForUIUseCase.getTime(requireContext(), order.completeDateAsDate)
            binding.dropoffLayout.notes.text = order.notes

            binding.dropoffLayout.contact.setOnClickListener {
                // With no customer phone, tapping contact does nothing; with a phone, the sheet
                // offers both a call and a text message.
                order.customerPhone?.let { phone ->
                    BottomDialogFragment()
                        .setTitle(resources.getString(R.string.contact_customer))
                        .addAction(
                            resources.getString(R.string.call),
                        ) {
                            CallToPhoneUseCase.invoke(requireContext(), phone)
                        }
                        .addAction(
                            resources.getString(R.string.text),
                        ) {
                            SmsToPhoneUseCase.invoke(requireContext(), phone)
                        }
                        .show(this.childFragmentManager, null)
                }
            }

            // Both custom views receive the whole order and fill themselves from it.
            binding.dropoffLayout.totalAmount.initComponents(order)
            binding.dropoffLayout.driverPay.initComponents(order)

            binding.dropoffLayout.dropoffAddress.setOnLongClickListener {
                ClipboardHelper.copyTextToClipboard(requireContext(), order.address)
                Snackbar
                    .make(
                        binding.root,
                        resources.getString(R.string.address_copied_to_clipboard),
                        Snackbar.LENGTH_LONG,
                    )
                    .show()
                true
            }

            order.notes?.let { notes ->
                binding.dropoffLayout.notes.setOnLongClickListener {
                    ClipboardHelper.copyTextToClipboard(requireContext(), notes)
                    Snackbar
                        .make(
                            binding.root,
                            resources.getString(R.string.notes_copied_to_clipboard),
                            Snackbar.LENGTH_LONG,
                        )
                        .show()
                    true
                }
            }
        }

        // Отображаем список действий
        val actionItemSpacing =
            resources.getDimension(R.dimen.action_item_spacing).toInt()
        // Each created view has a fresh binding and RecyclerView, so calling this again on view
        // recreation does not stack decorations.
        binding.dropoffLayout.actionsRecyclerView.addItemDecoration(
            ActionsSpacesItemDecoration(actionItemSpacing)
        )
        // The adapter is a fragment field that outlives the view, so onDestroyView detaches it.
        binding.dropoffLayout.actionsRecyclerView.adapter = dropoffActionsAdapter

        observe(viewModel.dropoffActions) { actions ->
            dropoffActionsAdapter.submitList(actions)
        }
        bindVisibility(binding.dropoffLayout.actionsLayout, viewModel.dropoffActionsIsVisible)

        bindVisibility(binding.dropoffLayout.buttonsLayout, viewModel.contactCustomerIsVisible)
        bindVisibility(binding.dropoffLayout.notes, viewModel.dropoffNotesIsVisible)

        bindVisibility(
            binding.dropoffLayout.separateLineOrderInfo,
            viewModel.orderInfoSeparateLineIsVisible
        )
        bindVisibility(
            binding.dropoffLayout.contactlessDelivery,
            viewModel.contactlessDeliveryIsVisible
        )
        bindVisibility(
            binding.dropoffLayout.checkCustomersAge,
            viewModel.checkAgeIsVisible
        )
    }

    /**
     * Created during fragment construction and reused across view recreations; taps on items are
     * routed to actionClick.
     */
    private val dropoffActionsAdapter = ActionsAdapter {
        actionClick(it)
    }

    private fun actionClick(action: Action) {
        // Only UploadPictureAction is handled here; all other actions are ignored.
        when (action) {
            is Action.UploadPictureAction -> BottomDialogFragment()
                .setTitle(
                    resources.getString(
                        R.string.upload_picture,
                    ),
                )
                .addAction(
                    resources.getString(
                        R.string.use_camera,
                    ),
                ) {
                    getPhotoFromCamera(action.isAtPickup)
                }
                .addAction(
                    resources.getString(
                        R.string.use_photo_library,
                    ),
                ) {
                    getPhotoFromLibrary(action.isAtPickup)
                }.also { bottomDialogFragment ->
                    if (action.alreadyLoadedCount >= 5) {
                        ConfirmDialogFragment()
                            .setTitle(resources.getString(R.string.limit_exceeded))
                            .setText(resources.getString(R.string.please_note_that_you_can_upload_a_maximum_of_5_photos))
                            .setOnYesClickAction {
                                bottomDialogFragment.show(this.childFragmentManager, null)
                            }
                            .show(this.childFragmentManager, null)
                    } else {
                        bottomDialogFragment.show(this.childFragmentManager, null)
                    }
                }

            else -> return
        }
    }

    private fun getPhotoFromLibrary(isAtPickUp: Boolean) {
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            val bitmap = GetPhotoHelper(requireContext()).getPhotoFromLibrary(GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)
            if (bitmap != null) {
                // Library photos have no file link, so null is passed; the camera path passes
                // result.fileLink.
                viewModel.uploadOrderPhoto(bitmap, isAtPickUp, null)
            } else {
                // A null bitmap is only reported to Crashlytics, and the user sees no message.
                Crashlytics.recordException(
                    Exception(
                        "ArchiveOrderFragment.getPhotoFromLibrary: Can`t get photo with GetPhotoHelper(requireContext()).getPhotoFromLibrary. Bitmap is null"
                    )
                )
            }
        }
    }

    private fun getPhotoFromCamera(isAtPickUp: Boolean) {
        lifecycleScope.launch {
            // The flag is set in the view model, and the finally block clears it on success,
            // error, denial, exception or cancellation.
            viewModel.getPhotoFromCameraInProgress.value = true
            try {
                when (val result = GetPhotoHelper(requireContext()).getPhotoFromCamera(GetPhotoHelper.PHOTO_MAX_LENGTH_IN_PX)) {
                    is GetPhotoHelper.GetPhotoFromCameraResult.Success -> {
                        viewModel.uploadOrderPhoto(result.bitmap, isAtPickUp, result.fileLink)
                    }

                    is GetPhotoHelper.GetPhotoFromCameraResult.Error -> {
                        Crashlytics.recordException(
                            Exception(
                                "ArchiveOrderFragment.getPhotoFromCamera: Can`t get photo with GetPhotoHelper(requireContext()).getPhotoFromCamera. Bitmap is null"
                            )
                        )
                    }

                    is GetPhotoHelper.GetPhotoFromCameraResult.PermissionDenied -> {
                        // When camera permission is denied, the user is asked to allow camera
                        // access, and nothing is uploaded.
                        ErrorDialogFragment()
                            .setTitle(resources.getString(R.string.error))
                            .setText(resources.getString(R.string.to_take_a_photo_allow_the_app_to_access_the_camera))
                            .show(childFragmentManager, null)
                    }
                }
            } finally {
                viewModel.getPhotoFromCameraInProgress.value = false
            }
        }
    }

    /**
     * Registered in a property initializer, so it runs during construction, before the fragment is
     * created, as the Activity Result API requires.
     */
    var chatActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Results other than RESULT_OK, and results with no data, are ignored.
                result.data?.let {
                    // Navigation happens only when the returned intent yields an order id, and it
                    // uses the global action to the order screen.
                    OrdersChatsActivity.getOpenOrderDetailsForId(it)?.let { orderId ->
                        val action =
                            MainGraphDirections.actionGlobalOrderFragment(orderId)
                        findNavController().navigate(action)
                    }
                }
            }
        }

    /**
     * Forwards the refresh to the view model and reports it as handled by returning true.
     */
    override fun refresh(): Boolean {
        viewModel.refresh()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is cleared while binding is still valid; the long-lived adapter would
        // otherwise stay attached to the destroyed RecyclerView.
        binding.dropoffLayout.actionsRecyclerView.adapter = null
        _binding = null
    }
}
