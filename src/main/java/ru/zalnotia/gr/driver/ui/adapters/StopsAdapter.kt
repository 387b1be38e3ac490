/*
 * Turns a driver's list of stops into RecyclerView rows and binds each row to its view.
 * submitNewStopList flattens the stops into a sequence of Item rows (spacers, section headings,
 * stop headers and one row per stop item) and hands it to ListAdapter, which diffs it against the
 * previous list. getItemViewType returns a layout resource id for each Item subtype, and
 * onCreateViewHolder inflates that id directly, so view type and layout are the same number.
 * StopViewHolder then wraps the inflated view in the matching view binding and fills it. Clicks
 * are forwarded to the optional Listener, and pulsingNavigateButtonIndex is read during binding to
 * choose which stop header shows the animated navigate button.
 */
package ru.zalnotia.gr.driver.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.ItemStopBinding
import ru.zalnotia.gr.driver.databinding.ItemStopItemBinding
import ru.zalnotia.gr.driver.databinding.ItemStopSeparatorBinding
import ru.zalnotia.gr.driver.databinding.ItemStopsSeparateTitleBinding
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.domain.entities.StopItem
import ru.zalnotia.gr.driver.domain.entities.StopItem.Status
import ru.zalnotia.gr.driver.domain.usecases.GetTextForUIUseCase
import ru.zalnotia.gr.driver.utils.contains
import ru.zalnotia.gr.driver.utils.dpToPx
import ru.zalnotia.gr.driver.utils.getColorFromAttr
import ru.zalnotia.gr.driver.utils.indexOfFirstOrNull
import ru.zalnotia.gr.driver.utils.init
import ru.zalnotia.gr.driver.utils.makeInvisible
import ru.zalnotia.gr.driver.utils.makeVisible
import ru.zalnotia.gr.driver.utils.notContains
import ru.zalnotia.gr.driver.utils.setBackgroundTintFromAttributeColor
import ru.zalnotia.gr.driver.utils.setImageTintFromAttributeColor
import ru.zalnotia.gr.driver.utils.setVisibilityWithoutGone

/**
 * The listener may be null; every click handler calls it with ?. so clicks are simply ignored in
 * that case.
 */
class StopsAdapter(
    private val listener: Listener?
) :
    ListAdapter<StopsAdapter.Item, StopsAdapter.StopViewHolder>(StopItemDiffUtilCallback()) {

    /**
     * Row model for the flattened list. Each subtype is a data class, so two rows with equal
     * fields compare equal.
     */
    sealed class Item {
        data class StopTitle(val stop: Stop) : Item()
        data class StopUIItem(val item: StopItem, val stop: Stop) : Item()
        data class SeparateTitle(@StringRes val title: Int) : Item()
        /**
         * height is in dp; bindStopSeparator converts it to pixels and applies it as top padding.
         */
        data class Separator(val height: Int) : Item()
    }

    interface Listener {
        fun onOrderClick(orderId: String)
        fun onNavigateClick(stop: Stop)
        fun onAddressLongClick(stop: Stop)
    }

    /**
     * bind picks a binding class from the item's subtype. This relies on getItemViewType having
     * inflated the layout that matches the same subtype at that position.
     */
    inner class StopViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val context = itemView.context
        private val res = context.resources

        fun bind(item: Item, position: Int) {
            when (item) {
                is Item.StopTitle -> bindStopTitle(item, position)
                is Item.StopUIItem -> bindStopItem(item, position)
                is Item.SeparateTitle -> bindSeparateTitle(item)
                is Item.Separator -> bindStopSeparator(item)
            }
        }

        private fun bindStopSeparator(item: Item.Separator) {
            with(ItemStopSeparatorBinding.bind(view)) {
                // Only the top padding is set, so the spacer's height comes from item.height
                // converted with the screen density.
                root.setPadding(0, dpToPx(item.height, res.displayMetrics), 0, 0)
            }
        }

        private fun bindSeparateTitle(item: Item.SeparateTitle) {
            val itemBinding = ItemStopsSeparateTitleBinding.bind(view)
            itemBinding.title.text = res.getString(item.title)
        }

        private fun bindStopTitle(item: Item.StopTitle, position: Int) {
            val stop = item.stop
            val itemBinding = ItemStopBinding.bind(view)
            with(itemBinding) {

                setStopTypeAndStatus(stop, itemBinding)

                // A stop without a name is shown with the generic customer string.
                stopName.text = stop.name ?: res.getString(R.string.customer)

                stopAddress.text = stop.address
                date.text = GetTextForUIUseCase.getDate(context, stop.dateTime)
                time.text = GetTextForUIUseCase.getTime(context, stop.dateTime)

                navigateLayout.setVisibilityWithoutGone(stop.hasUncompletedOrders)

                // pulsingNavigateButtonIndex is recomputed from currentList on every call and
                // holds an adapter position that counts spacer and heading rows. When it is null,
                // no position matches and the plain button is shown.
                if (position == pulsingNavigateButtonIndex) {
                    commonNavigate.makeInvisible()

                    pulsingNavigate.init {
                        PulsingNavigateButtonContent()
                    }

                    pulsingNavigate.makeVisible()
                } else {
                    commonNavigate.makeVisible()
                    pulsingNavigate.makeInvisible()
                }

                // Both buttons get the same handler because only one of them is visible at a time.
                commonNavigate.setOnClickListener { listener?.onNavigateClick(stop) }
                pulsingNavigate.setOnClickListener { listener?.onNavigateClick(stop) }

                // Returning true consumes the long press so it is not also treated as a click.
                stopAddress.setOnLongClickListener {
                    listener?.onAddressLongClick(stop)
                    true
                }
            }
        }

        private fun setStopTypeAndStatus(stop: Stop, itemBinding: ItemStopBinding) {
            // Stop types other than PICKUP and DROPOFF set neither the label nor the icon here.
            when (stop.type) {
                Stop.Type.PICKUP -> {
                    itemBinding.stopType.text = res.getString(R.string.pick_up)
                    itemBinding.stopIcon.setImageResource(R.drawable.ic_pickup)
                }

                Stop.Type.DROPOFF -> {
                    itemBinding.stopType.text = res.getString(R.string.drop_off)
                    itemBinding.stopIcon.setImageResource(R.drawable.ic_dropoff)
                }

                else -> {}
            }
        }

        private fun bindStopItem(item: Item.StopUIItem, position: Int) {
            val itemBinding = ItemStopItemBinding.bind(view)
            with(itemBinding) {

                val stopItem = item.item

                // Only open items of the current stop get the secondary highlight. Both branches
                // set the background, the text colour and the arrow tint, so a reused view never
                // keeps colours from an earlier row.
                if (item.stop.isCurrent && stopItem.status == Status.OPEN) {
                    root.setBackgroundTintFromAttributeColor(R.attr.colorSecondary)
                    title.setTextColor(context.getColorFromAttr(R.attr.colorTextOnSecondary))
                    arrowRight.setImageTintFromAttributeColor(R.attr.colorOnSecondary)
                } else {
                    root.setBackgroundTintFromAttributeColor(R.attr.colorBackgroundMain)
                    title.setTextColor(context.getColorFromAttr(R.attr.colorTextOnBackgroundMain))
                    arrowRight.setImageTintFromAttributeColor(R.attr.colorOnBackgroundMain)
                }

                if (stopItem.status == Status.VISITED) {
                    orderCheked.makeVisible()
                    arrowRight.makeInvisible()
                } else {
                    arrowRight.makeVisible()
                    orderCheked.makeInvisible()
                }

                // Any stop type other than PICKUP uses the drop-off title.
                title.text =
                    if (item.stop.type == Stop.Type.PICKUP) GetTextForUIUseCase.getOrderOnPickupTitle(
                        stopItem.order
                    ) else GetTextForUIUseCase.getOrderOnDropoffTitle(stopItem.order)

                root.setOnClickListener { listener?.onOrderClick(stopItem.orderId) }
            }
        }
    }

    /**
     * viewType is the layout resource id returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder =
        StopViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    /**
     * For example, a Separator row at this position returns R.layout.item_stop_separator, which
     * onCreateViewHolder then inflates.
     */
    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        return when (item) {
            is Item.StopTitle -> R.layout.item_stop
            is Item.StopUIItem -> R.layout.item_stop_item
            is Item.SeparateTitle -> R.layout.item_stops_separate_title
            is Item.Separator -> R.layout.item_stop_separator
            else -> throw Exception("Wrong stop item type")
        }
    }

    /**
     * When there is a current stop, for stops [A, B (current), C] the rows are: Sep 22, A, (Sep 15
     * + item) for each of A's items, Sep 64, "current stop" title, Sep 15, B and its items, Sep
     * 64, "upcoming" title, Sep 15, C and its items.
     */
    fun submitNewStopList(stops: List<Stop>) {
        val items = mutableListOf<Item>()
        if (stops.contains { it.isCurrent }) {
            stops.forEachIndexed { index, stop ->
                if (stop.isCurrent) {
                    // A current stop at index 0 gets a 22 spacer before its heading; in any other
                    // position it gets 64.
                    items.add(
                        Item.Separator(
                            if (index == 0) 22 else 64
                        )
                    )
                    items.add(Item.SeparateTitle(R.string.current_stop))
                }

                items.add(
                    Item.Separator(
                        if (items.isEmpty() && index == 0) 22 else {
                            // A stop placed right after a section heading gets a 15 spacer;
                            // otherwise stops are 64 apart.
                            if (items[items.lastIndex] is Item.SeparateTitle) 15 else 64
                        }
                    )
                )

                items.add(Item.StopTitle(stop))
                stop.stopItems.forEach { item ->
                    items.add(Item.Separator(15))
                    items.add(Item.StopUIItem(item, stop))
                }

                if (stop.isCurrent) {
                    // When the current stop is the last one, no "upcoming" heading is added, since
                    // nothing follows it.
                    if (index != stops.lastIndex) {
                        items.add(Item.Separator(64))
                        items.add(Item.SeparateTitle(R.string.upcoming))
                    }
                }
            }
        } else {
            // Without a current stop, the first future stop that has an OPEN item gets an
            // "upcoming" heading (22, title, 15) instead of the plain 64 spacer. The flag makes
            // sure this heading is added only once.
            var wasSeparatedForUpcoming = false
            stops.forEachIndexed { index, stop ->
                if (!wasSeparatedForUpcoming && (stop.isFuture && stop.stopItems.contains { it.status == Status.OPEN })) {
                    wasSeparatedForUpcoming = true
                    items.add(Item.Separator(22))
                    items.add(Item.SeparateTitle(R.string.upcoming))
                    items.add(Item.Separator(15))
                } else {
                    // The first stop gets no leading spacer unless it is the one that received the
                    // heading.
                    if (index != 0) {
                        //separator before stop
                        items.add(Item.Separator(64))
                    }
                }

                items.add(Item.StopTitle(stop))
                stop.stopItems.forEach { item ->
                    items.add(Item.Separator(15))
                    items.add(Item.StopUIItem(item, stop))
                }
            }
        }

        // ListAdapter diffs the new list against currentList before applying changes, so
        // currentList and the index getters below reflect the new rows only after that finishes.
        submitList(items)
    }

    /**
     * Adapter position of the first header row whose stop is current, or null if there is none.
     * Spacer and heading rows count towards this index.
     */
    val nextStopTitleIndex: Int?
        get() = currentList.indexOfFirstOrNull {
            if (it is Item.StopTitle) it.stop.isCurrent else false
        }

    /**
     * Null as soon as any stop has an OPEN item whose order is in transit to pickup or drop-off.
     * Otherwise it is the first header row whose stop has uncompleted orders and none of whose
     * items is a future order. It scans the whole list on every access, which happens once per
     * stop header bind.
     */
    val pulsingNavigateButtonIndex: Int?
        get() {
            return if (
                currentList.contains {
                    if (it is Item.StopTitle)
                        it.stop.stopItems.contains { it.status == Status.OPEN && (it.order.apiStatus == OrderApiStatus.TRANSIT_TO_PICKUP || it.order.apiStatus == OrderApiStatus.TRANSIT_TO_DROPOFF) }
                    else false
                }
            ) null
            else
                currentList.indexOfFirstOrNull {
                    if (it is Item.StopTitle)
                        it.stop.hasUncompletedOrders && it.stop.stopItems.notContains { it.order.isFutureOrder }
                    else false
                }
        }
}
