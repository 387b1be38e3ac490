/*
 * Shows an order's items as a full-screen dialog, taking the order id and the checking flag from
 * navigation arguments. The view model supplies the order, the item count, the button state and
 * one-shot events. The fragment only renders them and passes taps back. Item check toggles go to
 * the view model, and item taps open a full view at that position. Completion closes the dialog,
 * and cancellation jumps to the stops screen.
 */
package ru.zalnotia.gr.driver.ui.orderdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentOrderDetailsBinding
import ru.zalnotia.gr.driver.ui.adapters.OrderItemsAdapter
import ru.zalnotia.gr.driver.utils.setVisibility

@AndroidEntryPoint
class OrderDetailsFragment : Hilt_OrderDetailsFragment() {

    private var _binding: FragmentOrderDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if it is read after the
     * view is torn down.
     */
    private val binding get() = _binding!!

    private val viewModel: OrderDetailsViewModel by viewModels()
    private val args: OrderDetailsFragmentArgs by navArgs()

    /**
     * Assigned in onViewCreated before the order observer that submits lists to it is registered.
     */
    lateinit var adapter: OrderItemsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog theme so the dialog fills the screen.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = OrderItemsAdapter(args.checkingIsEnabled, object : OrderItemsAdapter.Listener {
            override fun checkedChange(itemId: String) {
                viewModel.itemCheckedChange(itemId)
            }

            override fun onItemClick(position: Int) {
                // Forwards the same order id and checking flag, so the full view opens on the
                // tapped position with the same checking setting.
                val action = OrderDetailsFragmentDirections.actionOrderDetailsFragmentToOrderDetailsFullViewFragment(
                    args.orderId,
                    position,
                    args.checkingIsEnabled
                )
                findNavController().navigate(action)
            }

        })
        binding.recyclerView.adapter = adapter
        val decorator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding.recyclerView.addItemDecoration(decorator)

        // A null order submits a null list and formats the title with an empty number.
        observe(viewModel.order) {
            adapter.submitList(it?.orderItems)
            binding.orderTitle.text =
                resources.getString(R.string.order_and_number, it?.number ?: "")
        }

        observeNotNull(viewModel.itemCount) {
            binding.totalItemsCount.text = it.toString()
        }
        // Once the view model reports that checking is complete, the dialog closes.
        observeEvent(viewModel.checkedCompleteEvent) {
            dismiss()
        }
        binding.orderIsChecked.bindVisibility(viewModel.orderIsCheckedButtonIsVisible)
        binding.orderIsChecked.setOnClickListener { viewModel.setDetailsChecked() }
        binding.groupActionButton.setVisibility(viewModel.checkingIsEnabled)
        binding.back.setOnClickListener { dismiss() }
        binding.groupActionButton.setOnClickListener { viewModel.groupActionButtonClick() }
        observe(viewModel.groupActionButtonText) {
            binding.groupActionButton.text = resources.getString(it)
        }
        // If the order is cancelled while this screen is open, the global action navigates to the
        // stops screen.
        observeEvent(viewModel.orderIsCancelledEvent) {
            val directions = MainGraphDirections.actionGlobalStopsFragment()
            findNavController().navigate(directions)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance lives on.
        _binding = null
    }
}
