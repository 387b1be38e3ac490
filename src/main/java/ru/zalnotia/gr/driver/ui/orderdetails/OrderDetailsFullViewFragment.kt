/*
 * Shows an order's items full screen as a dialog, one per page of a ViewPager2 with neighbouring
 * pages peeking in, and opens an item's image in its own dialog when tapped. The view model
 * supplies the item list; its first emission jumps the pager to the navigation argument's start
 * position, after which every page change is sent back through setPosition. The check and uncheck
 * buttons follow the view model's visibility flags, and both call the same toggle. A
 * cancelled-order event closes this screen by navigating to the stops destination.
 */
package ru.zalnotia.gr.driver.ui.orderdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import ru.zalnotia.gr.driver.MainGraphDirections
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.FragmentOrderDetailsFullViewBinding
import ru.zalnotia.gr.driver.domain.entities.OrderItem
import ru.zalnotia.gr.driver.ui.adapters.OrderItemsFullViewAdapter
import ru.zalnotia.gr.driver.ui.dialogs.ImageFullViewDialogFragment
import ru.zalnotia.gr.driver.utils.setShowSideItems

@AndroidEntryPoint
class OrderDetailsFullViewFragment : Hilt_OrderDetailsFullViewFragment() {

  private var _binding: FragmentOrderDetailsFullViewBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws
   * because _binding is null.
   */
  private val binding: FragmentOrderDetailsFullViewBinding get() = _binding!!

  private val viewModel: OrderDetailsFullViewViewModel by viewModels()
  private val args: OrderDetailsFullViewFragmentArgs by navArgs()

  /**
   * Items without an imageUrl ignore the tap; the image dialog goes on childFragmentManager, so it
   * is tied to this fragment.
   */
  private val adapter = OrderItemsFullViewAdapter(object : OrderItemsFullViewAdapter.Listener {
    override fun onImageClick(orderItem: OrderItem) {
      orderItem.imageUrl?.let { imageUrl ->
        ImageFullViewDialogFragment()
          .setImageUrl(imageUrl)
          .show(childFragmentManager, null)
      }
    }
  })

  /**
   * Later list emissions, such as after a check toggle, must not jump the pager back to the start
   * page or register a second page callback.
   */
  private var startPositionIsSet = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before the dialog is built, which is why it sits in onCreate rather than
    // onCreateView.
    setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = FragmentOrderDetailsFullViewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.viewPager.adapter = adapter

    observe(viewModel.items) {
      adapter.submitList(it)

      // Установка startPosition только один раз в начале просмотра
      if (!startPositionIsSet) {
        startPositionIsSet = true
        // The jump has no animation (false), so opening on, say, item 5 does not scroll past items
        // 0 to 4.
        binding.viewPager.setCurrentItem(args.startPosition, false)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
          override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Registered only after the initial jump.
            viewModel.setPosition(position)
          }
        })
      }
    }

    bindVisibility(binding.checkButton, viewModel.checkButtonIsVisible)
    bindVisibility(binding.uncheckButton, viewModel.uncheckButtonIsVisible)

    binding.checkButton.setOnClickListener {
      // Both buttons call the same toggle; the view model's flags decide which one is shown.
      viewModel.itemCheckedChange()
    }
    binding.uncheckButton.setOnClickListener {
      viewModel.itemCheckedChange()
    }

    binding.back.setOnClickListener {
      dismiss()
    }

    val pageMargin = resources.getDimensionPixelOffset(R.dimen.pageMargin)
    val pagerOffset = resources.getDimensionPixelOffset(R.dimen.pagerOffset)
    // The margin and offset let the edges of neighbouring pages show beside the current one.
    binding.viewPager.setShowSideItems(pageMargin, pagerOffset)

    observeEvent(viewModel.orderIsCancelledEvent) {
      findNavController().navigate(MainGraphDirections.actionGlobalStopsFragment())
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The adapter is a fragment field that outlives the view, so it is detached here to release
    // the pager's views.
    binding.viewPager.adapter = null
    _binding = null
  }

}
