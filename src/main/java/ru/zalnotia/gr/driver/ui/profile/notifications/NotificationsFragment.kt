/*
 * Screen of three notification switches, each wired both ways to NotificationsViewModel: a user
 * toggle calls the matching setter, and the view model's observed value is written back onto the
 * switch. The binding is created in onCreateView, used in onViewCreated and cleared in
 * onDestroyView, and the back button pops the navigation stack.
 */
package ru.zalnotia.gr.driver.ui.profile.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.databinding.FragmentNotificationsBinding

@AndroidEntryPoint
class NotificationsFragment : Hilt_NotificationsFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; binding throws a
     * NullPointerException if read outside that window, for example from a listener firing after
     * the view is gone.
     */
    private var _binding: FragmentNotificationsBinding? = null
    private val binding get() = _binding!!
    private val viewModel: NotificationsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.additionalNotificationsSwitch.setOnCheckedChangeListener { isChecked ->
            viewModel.setShowAdditionalNotifications(isChecked)
        }
        observe(viewModel.additionalNotificationsIsOn) {
            binding.additionalNotificationsSwitch.setIsOnState(it)
        }
        binding.uniqueNotificationSoundForNewOrdersSwitch.setOnCheckedChangeListener { isChecked ->
            viewModel.setUniqueNotificationSoundForNewOrders(isChecked)
        }
        observe(viewModel.uniqueNotificationSoundForNewOrdersIsOn) {
            binding.uniqueNotificationSoundForNewOrdersSwitch.setIsOnState(it)
        }
        binding.uniqueNotificationSoundForAssignedOrdersSwitch.setOnCheckedChangeListener { isChecked ->
            viewModel.setUniqueNotificationSoundForAssignedOrders(isChecked)
        }
        observe(viewModel.uniqueNotificationSoundForAssignedOrdersIsOn) {
            binding.uniqueNotificationSoundForAssignedOrdersSwitch.setIsOnState(it)
        }
        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself may still live on the back stack.
        _binding = null
    }
}
