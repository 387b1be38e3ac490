/*
 * Builds the driver profile screen from a view binding and a fragment-scoped view model.
 * Visibility and one-off events are handed to two helper objects; this class wires the clicks and
 * fills in name, photo, rating, link buttons, the return-routing switch and the support badge from
 * view model state. A photo change runs uploadPhoto, then a bottom sheet choice, then
 * GetPhotoHelper, then cropAndUploadDriverPhoto, and ends in viewModel.setNewPhoto. The binding
 * exists only between onCreateView and onDestroyView, so anything that touches it must run inside
 * that window.
 */
package ru.zalnotia.gr.driver.ui.profile.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.databinding.FragmentProfileBinding
import ru.zalnotia.gr.driver.domain.entities.CustomButtonLink
import ru.zalnotia.gr.driver.domain.usecases.GetAppVersionUseCase
import ru.zalnotia.gr.driver.ui.adapters.ActionsSpacesItemDecoration
import ru.zalnotia.gr.driver.ui.adapters.ProfileCustomButtonsAdapter
import ru.zalnotia.gr.driver.ui.adapters.ScrollingItemsLayoutManager
import ru.zalnotia.gr.driver.ui.dialogs.BottomDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ConfirmDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.ErrorDialogFragment
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.ui.profile.cropphoto.CropPhotoDialogFragment
import ru.zalnotia.gr.driver.ui.profile.viewmodel.ProfileViewModel
import ru.zalnotia.gr.driver.ui.tutorial.TutorialFragment
import ru.zalnotia.gr.driver.utils.GetPhotoHelper
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.round

@AndroidEntryPoint
class ProfileFragment() : Hilt_ProfileFragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView, including from
     * coroutines or callbacks that finish late.
     */
    private val binding get() = _binding!!

    /**
     * viewModels() ties the view model to this fragment, so its state survives view recreation and
     * configuration changes.
     */
    internal val viewModel: ProfileViewModel by viewModels()
    private val profileFragmentProcessPhoto = ProfileFragmentProcessPhoto()
    /**
     * Made once per fragment instance, so the adapter outlives each view and is detached again in
     * onDestroyView. A click opens the button's url with ACTION_VIEW; any exception, such as no
     * app to handle the link, is sent to Crashlytics instead of crashing the screen.
     */
    private val customButtonsAdapter = ProfileCustomButtonsAdapter(object : ProfileCustomButtonsAdapter.Listener {
        override fun onButtonClick(button: CustomButtonLink) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(button.url)))
            } catch (e: Exception) {
                Crashlytics.recordException(e)
            }
        }
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Shown untagged in childFragmentManager, which is why onViewCreated later finds restored crop
     * dialogs by type instead of by tag. The cropped result from the confirm action goes straight
     * to setNewPhoto.
     */
    internal fun cropAndUploadDriverPhoto(uri: Uri) {
        CropPhotoDialogFragment().setImage(uri)
            .setOnYesClickAction {
                viewModel.setNewPhoto(it)
            }.show(childFragmentManager, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gets viewLifecycleOwner, so its observations stop when this view is destroyed.
        ProfileFragmentVisibilityManager(
            lifecycleOwner = viewLifecycleOwner,
            binding = binding,
            viewModel = viewModel
        ).bindVisibility()

        ProfileFragmentEvents(
            lifecycleScope = lifecycleScope,
            viewModel = viewModel,
            context = requireContext(),
            fragmentManager = childFragmentManager,
            binding = binding
        ).bindEvents()

        binding.customButtons.adapter = customButtonsAdapter

        // Runs on every view creation, including a return from the back stack, so the profile is
        // reloaded each time.
        viewModel.refreshDriverInfo()

        binding.photo.setOnClickListener { uploadPhoto() }
        binding.photoAction.setOnClickListener { uploadPhoto() }
        // A crop dialog restored after recreation lost its confirm action with the old screen.
        childFragmentManager.fragments.filterIsInstance<CropPhotoDialogFragment>()
            .forEach { dialog -> dialog.setOnYesClickAction { viewModel.setNewPhoto(it) } }
        binding.logout.setOnClickListener { logout() }
        binding.errorLayout.logout.setOnClickListener { logout() }
        binding.errorLayout.tryAgain.setOnClickListener {
            viewModel.refreshDriverInfo()
        }

        // The photo listeners are set again here once driver data exists. Null name parts become
        // empty strings: a null first name and a last name of "Smith" give " Smith" with a leading
        // space. Null links clear the button list.
        viewModel.state.driverInfo.observeNotNull { driverInfo ->
            binding.driverName.text = "${driverInfo.firstName ?: ""} ${driverInfo.lastName ?: ""}"
            binding.usernameLabel.text = driverInfo.userName
            binding.photoAction.makeVisible()
            binding.photo.setOnClickListener { uploadPhoto() }
            binding.photoAction.setOnClickListener { uploadPhoto() }
            profileFragmentProcessPhoto.process(requireContext(), driverInfo, binding)
            customButtonsAdapter.submitList(driverInfo.links ?: emptyList())
        }

        viewModel.state.rating.observeNotNull {
            // The displayed rating is the value after round(2), not the raw number.
            binding.rating.text = it.round(2).toString()
        }

        binding.deliveryMethodLayout.deliveryTypeRecyclerView.layoutManager =
            ScrollingItemsLayoutManager(requireContext())

        // getDimension returns pixels already scaled for screen density, not dp; toInt drops the
        // fraction.
        val spaceDp = resources.getDimension(R.dimen.item_spacing).toInt()
        binding.deliveryMethodLayout.deliveryTypeRecyclerView
            .addItemDecoration(ActionsSpacesItemDecoration(spaceDp))

        binding.errorLayout.details.setOnClickListener {
            lifecycleScope.launch {
                // Dialogs shown after the state is saved throw in FragmentManager, so a click
                // handled outside RESUMED does nothing. first() waits for errorDetails to emit; a
                // null value shows the unknown_error text.
                if (lifecycle.currentState != Lifecycle.State.RESUMED) return@launch
                val infoDialog = InfoDialogFragment().setTitle(resources.getString(R.string.error_details))
                infoDialog.setText(
                    viewModel.state.errorDetails.first()
                        ?: resources.getString(R.string.unknown_error)
                ).show(childFragmentManager, null)
            }
        }

        // The switch pushes changes to the view model, and the observer below pushes the stored
        // state back, so the view model holds the true value.
        binding.returnRoutingOnOffSwitch.setOnCheckedChangeListener { isOn ->
            viewModel.setReturnRoutingIsOn(isOn)
        }
        viewModel.state.returnRoutingIsOn.observe { isOn ->
            binding.returnRoutingOnOffSwitch.setIsOnState(isOn)
        }

        binding.notificationsLayout.setOnClickListener {
            findNavController().navigate(
                ProfileFragmentDirections.actionProfileFragmentToNotificationsFragment()
            )
        }

        viewModel.state.supportMessageCount.observe { messageCount ->
            binding.messageCountBadge.text = messageCount.toString()
        }

        // Opens the support chat page in an outside app; a failure to start it is recorded, not
        // shown.
        binding.supportLayout.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://chatting.page/CHAT_PAGE_ID")
                    )
                )
            } catch (e: Exception) {
                Crashlytics.recordException(e)
            }
        }

        binding.tutorial.setOnClickListener {
            TutorialFragment().show(childFragmentManager, null)
        }

        // The version resource is formatted with the GetAppVersionUseCase instance as its only
        // argument.
        binding.appVersion.text = resources.getString(
            R.string.version,
            GetAppVersionUseCase(requireContext())
        )
    }

    /**
     * The view model's logout runs only after the user confirms the dialog; dismissing it does
     * nothing.
     */
    private fun logout() {
        ConfirmDialogFragment()
            .setTitle(resources.getString(R.string.log_out))
            .setText(resources.getString(R.string.do_you_want_to_logout))
            .setOnYesClickAction {
                viewModel.logout()
            }
            .show(childFragmentManager, null)
    }

    /**
     * Offers camera or library. Camera Success goes to cropping. Error is only recorded, with no
     * message to the user. PermissionDenied shows an error dialog. A null library result, such as
     * a cancelled pick, ends silently.
     */
    private fun uploadPhoto() {
        val actionCaptureText = resources.getString(R.string.use_camera)
        val actionPickImageText = resources.getString(R.string.use_photo_library)
        BottomDialogFragment()
            .setTitle(resources.getString(R.string.upload_picture))
            .addAction(actionCaptureText) {
                lifecycleScope.launch {
                    when (val result = GetPhotoHelper(requireContext()).getPhotoUriFromCamera()) {
                        is GetPhotoHelper.GetPhotoUriFromCameraResult.Success -> {
                            cropAndUploadDriverPhoto(result.uri)
                        }

                        is GetPhotoHelper.GetPhotoUriFromCameraResult.Error -> {
                            Crashlytics.recordException(
                                Exception(
                                    "ProfileFragment.uploadPhoto: " +
                                        "Can`t get photo with GetPhotoHelper(requireContext()).getPhotoUriFromCamera. Bitmap is null"
                                )
                            )
                        }

                        is GetPhotoHelper.GetPhotoUriFromCameraResult.PermissionDenied -> {
                            ErrorDialogFragment()
                                .setTitle(resources.getString(R.string.error))
                                .setText(
                                    resources.getString(
                                        R.string.to_take_a_photo_allow_the_app_to_access_the_camera
                                    )
                                )
                                .show(childFragmentManager, null)
                        }
                    }
                }
            }.addAction(actionPickImageText) {
                lifecycleScope.launch {
                    GetPhotoHelper(requireContext()).getPhotoUriFromLibrary()?.let {
                        cropAndUploadDriverPhoto(it)
                    }
                }
            }
            .show(childFragmentManager, null)
    }

    /**
     * Always reports true after starting a reload of driver info.
     */
    override fun refresh(): Boolean {
        viewModel.refreshDriverInfo()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter belongs to the fragment, not the view, so it is detached before the binding
        // is dropped. This lets the old RecyclerView be released; the order matters, because
        // binding throws once _binding is null.
        binding.customButtons.adapter = null
        _binding = null
    }
}
