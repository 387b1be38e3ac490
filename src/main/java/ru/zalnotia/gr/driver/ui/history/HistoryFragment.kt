/*
 * Shows the completed-order history for one selected day. The week calendar and the month-picker
 * dialog send dates to the view model, and the fragment observes the view model's values to fill
 * the summary totals, the order list, the currency labels and the loading, empty and error
 * layouts. Tapping an order opens the archived-order screen for that order id. The view binding
 * exists only from onCreateView to onDestroyView, so all view work happens between those two
 * calls.
 */
package ru.zalnotia.gr.driver.ui.history

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentHistoryBinding
import ru.zalnotia.gr.driver.domain.entities.HistoryOrdersInfo
import ru.zalnotia.gr.driver.domain.entities.Order
import ru.zalnotia.gr.driver.ui.adapters.HistoryDetailsAdapter
import ru.zalnotia.gr.driver.ui.adapters.VerticalSpacesItemDecoration
import ru.zalnotia.gr.driver.ui.customview.historyweekcalendar.CustomViewHistoryWeekCalendar
import ru.zalnotia.gr.driver.ui.dialogs.DateCalendarPickerDialog
import ru.zalnotia.gr.driver.ui.dialogs.InfoDialogFragment
import ru.zalnotia.gr.driver.utils.fracPart
import ru.zalnotia.gr.driver.utils.roundWithZeroes

@AndroidEntryPoint
class HistoryFragment : Hilt_HistoryFragment() {

    private var _binding: FragmentHistoryBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = _binding!!

    internal val viewModel: HistoryViewModel by viewModels()
    /**
     * Built once per fragment instance, so it outlives each view. onDestroyView detaches it from
     * the recycler view for that reason.
     */
    private val adapter = HistoryDetailsAdapter(
        object : HistoryDetailsAdapter.Listener {
            override fun onItemClick(order: Order) {
                val action =
                    HistoryFragmentDirections.actionHistoryFragmentToArchiveOrderFragment(order.id)
                findNavController().navigate(action)
            }
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs every time the view is created, before any observer below is registered.
        viewModel.clearCache()

        // The calendar only reports taps and swipes to the view model. The highlighted day changes
        // only when the selectedDay observer below calls setNewSelectedDate, so the view model
        // stays the single source of the selection.
        binding.weekCalendarView.setListener(object : CustomViewHistoryWeekCalendar.Listener {
            override fun onDayChange(date: LocalDate) {
                viewModel.setSelectedDay(date)
            }

            override fun onSwipeLeft() {
                viewModel.onCalendarSwipeLeft()
            }

            override fun onSwipeRight() {
                viewModel.onCalendarSwipeRight()
            }

        })

        observe(viewModel.selectedDay) { date: LocalDate ->
            binding.selectedMonthAndYear.text =
                "${date.month.getDisplayName(TextStyle.FULL, Locale.US)} ${date.year}"
            binding.weekCalendarView.setNewSelectedDate(date)
        }
        binding.detailsRecyclerView.adapter = adapter
        val verticalSpacing =
            resources.getDimension(R.dimen.historyDetailsItemsSpacing).toInt()
        binding.detailsRecyclerView.addItemDecoration(VerticalSpacesItemDecoration(verticalSpacing))
        observeNotNull(viewModel.selectedDayInfo) { selectedDayInfo: HistoryOrdersInfo ->
            Log.d("historyOrders. orders driverPay: ", selectedDayInfo.orders.map { it.driverPay }.toString())
            Log.d("historyOrders. orders tips: ", selectedDayInfo.orders.map { it.tip }.toString())
            // Each new day info replaces the whole list through submitList rather than adding to
            // it.
            adapter.submitList(selectedDayInfo.orders)
        }
        observe(viewModel.currencyUnit) { currencyUnit ->
            binding.totalEarningsCurrencyUnit.text = currencyUnit
            binding.yourEarningsCurrencyUnit.text = currencyUnit
            binding.tipCurrencyUnit.text = currencyUnit
            // The adapter gets the unit too, so the item rows match the summary labels.
            adapter.setCurrencyUnit(currencyUnit)
        }
        observe(viewModel.totalEarnings) { totalEarnings ->
            Log.d("historyOrders. totalEarnings: ", "$totalEarnings (${totalEarnings.toInt()} + ${totalEarnings.fracPart()})")
            binding.totalEarningsValue.text =
                totalEarnings.roundWithZeroes(2)
        }
        observe(viewModel.yourEarnings) { yourEarnings ->
            binding.yourEarningsValue.text =
                yourEarnings.roundWithZeroes(2)
        }
        observe(viewModel.tips) { tip ->
            binding.tipValue.text =
                tip.roundWithZeroes(2)
        }
        observe(viewModel.delivers) { delivers ->
            binding.deliveriesValue.text =
                delivers.toString()
        }
        // The picker opens on the day that is selected now. OK sends the chosen date down the same
        // setSelectedDay path that calendar taps use.
        binding.selectedMonthAndYear.setOnClickListener {
            DateCalendarPickerDialog()
                .setInitDay(viewModel.selectedDay.value)
                .setOnOkClickAction { date ->
                    viewModel.setSelectedDay(date)
                }
                .show(childFragmentManager, null)
        }
        bindVisibility(binding.summaryLayout, viewModel.summaryIsVisible)
        bindVisibility(binding.tipGroup, viewModel.tipsIsVisible)
        bindVisibility(binding.yourEarningsGroup, viewModel.yourEarningsIsVisible)
        bindVisibility(binding.progressBar, viewModel.isLoading)
        bindVisibility(
            binding.noCompletedOrdersFromThisDayLayout,
            viewModel.noCompletedOrdersFromThisDayIsVisible
        )
        bindVisibility(binding.detailsLayout, viewModel.detailsIsVisible)
        bindVisibility(binding.errorLayout.root, viewModel.errorIsVisible)
        binding.errorLayout.details.setOnClickListener {
            // A coroutine is needed because errorDetails is read with the suspending first(). The
            // state check skips the dialog if the fragment is not resumed when the click is
            // handled.
            lifecycleScope.launch {
                if (lifecycle.currentState != Lifecycle.State.RESUMED) return@launch
                InfoDialogFragment()
                    .setTitle(getString(R.string.error_details))
                    .setText(viewModel.errorDetails.first() ?: getString(R.string.unknown_error))
                    .show(childFragmentManager, null)
            }
        }
        binding.errorLayout.tryAgain.setOnClickListener {
            // Retry reloads the day that is already selected and does not change it.
            viewModel.refreshSelectedDay()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the long-lived adapter lets the old recycler view be released. This must run
        // before _binding is cleared, because binding would throw afterwards.
        binding.detailsRecyclerView.adapter = null
        _binding = null
    }

}
