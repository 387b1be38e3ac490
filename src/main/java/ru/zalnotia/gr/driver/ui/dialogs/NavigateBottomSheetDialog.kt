/*
 * A bottom sheet that offers a driver up to two navigation actions for a stop: an optional start
 * row and a directions row that is always shown. Callers configure it through chained setters that
 * return the same instance: setStop decides the title and whether the start row appears, and the
 * two click setters store callbacks. onViewCreated reads these plain fields when composing, so
 * they should be set before the sheet is shown, because later changes trigger no recomposition.
 * Each row runs its callback, if any, and then dismisses the sheet.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.databinding.BottomDialogComposeLayoutBinding
import ru.zalnotia.gr.driver.domain.entities.OrderApiStatus
import ru.zalnotia.gr.driver.domain.entities.OrderStatus
import ru.zalnotia.gr.driver.domain.entities.Stop
import ru.zalnotia.gr.driver.ui.BaseBottomSheetDialogFragment
import ru.zalnotia.gr.driver.ui.compose.HorizontalLine
import ru.zalnotia.gr.driver.ui.compose.VerticalSpacerDp
import ru.zalnotia.gr.driver.utils.contains
import ru.zalnotia.gr.driver.utils.dpToSp
import ru.zalnotia.gr.driver.utils.init

class NavigateBottomSheetDialog : BaseBottomSheetDialogFragment() {
    private var _binding: BottomDialogComposeLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only used while the view
     * exists.
     */
    private val binding get() = _binding!!

    private var showStartOption = false
    private var title = ""
    private var onStartClick: (() -> Unit)? = null
    private var onDirectionsClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run in onCreate, before the dialog is built, so the transparent-background theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_TransparentBackground)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = BottomDialogComposeLayoutBinding.inflate(inflater, container, false).also {
        // Kept so onViewCreated can reach composeView; the root view becomes the sheet's content.
        _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.composeView.init {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colors.secondary,
                    fontSize = 18.dp.dpToSp(),
                    fontWeight = FontWeight(600)
                )
                VerticalSpacerDp(26.dp)
                // Decided in setStop; stays false when setStop was never called, leaving only the
                // directions row.
                if (showStartOption) {
                    // A tap runs onStartClick if it was set, and the sheet is dismissed even when
                    // it was not.
                    Column(
                        modifier = Modifier.clickable(
                            onClick = {
                                onStartClick?.invoke()
                                dismiss()
                            }
                        ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.start_image),
                            contentDescription = null
                        )
                        VerticalSpacerDp(13.dp)
                        Text(
                            text = stringResource(R.string.start),
                            color = MaterialTheme.colors.secondaryVariant,
                            fontSize = 14.dp.dpToSp(),
                            fontWeight = FontWeight(600)
                        )
                        VerticalSpacerDp(6.dp)
                        Text(
                            text = stringResource(R.string.notify_dispatcher_youre_on_the_way_and_open_the_navigatio_app),
                            color = MaterialTheme.colors.secondaryVariant,
                            fontSize = 10.dp.dpToSp()
                        )
                        VerticalSpacerDp(20.dp)
                        HorizontalLine()
                        VerticalSpacerDp(20.dp)
                    }
                }
                // Shown for every stop; like the start row, it dismisses after invoking its
                // optional callback.
                Column(
                    modifier = Modifier.clickable(
                        onClick = {
                            onDirectionsClick?.invoke()
                            dismiss()
                        }
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.direction),
                        color = MaterialTheme.colors.secondaryVariant,
                        fontSize = 14.dp.dpToSp(),
                        fontWeight = FontWeight(600)
                    )
                    VerticalSpacerDp(6.dp)
                    Text(
                        text = stringResource(R.string.view_the_location_in_the_navigation_app),
                        color = MaterialTheme.colors.secondaryVariant,
                        fontSize = 10.dp.dpToSp()
                    )
                }
            }
        }
    }

    fun setOnStartClick(action: () -> Unit) = this.apply {
        onStartClick = action
    }

    fun setOnDirectionsClick(action: () -> Unit) = this.apply {
        onDirectionsClick = action
    }

    /**
     * Derives both showStartOption and title from the stop, so it must be called before the sheet
     * is shown to have any effect.
     */
    fun setStop(stop: Stop) = this.apply {
        showStartOption = when (stop.type) {
            Stop.Type.PICKUP -> {
                // Requires an order that is accepted but whose API status is not yet
                // TRANSIT_TO_PICKUP.
                val hasAcceptedOrder = stop.stopItems.contains {
                    it.order.status == OrderStatus.ACCEPTED
                            && it.order.apiStatus != OrderApiStatus.TRANSIT_TO_PICKUP
                }
                // Minutes left until the latest order of this stop
                val lastOrderTimeLeft = stop.stopItems.maxBy { it.order.dateAsDate }
                    .order.dateAsDate.run {
                        // The result is positive while the latest order time is still ahead and
                        // negative once it has passed, so overdue orders also pass the threshold.
                        // For example, with an order at 14:30 and now 13:45 this gives 45, which
                        // is under 60; at 13:15 it gives 75 and the start row is hidden. maxBy
                        // throws on an empty stopItems list.
                        ChronoUnit.MINUTES.between(
                            LocalDateTime.now(),
                            this
                        )
                    }
                val hasPickedUpOrders = stop.stopItems.contains { it.order.status == OrderStatus.PICKED_UP }
                val hasAtPickupOrder = stop.stopItems.contains { it.order.apiStatus == OrderApiStatus.AT_PICKUP }
                // The start row appears only if all four hold: an accepted order not yet in
                // transit, the latest order within the time window, nothing picked up, and nothing
                // at pickup.
                hasAcceptedOrder && lastOrderTimeLeft < LAST_ORDER_TIME_LEFT
                        && !hasPickedUpOrders && !hasAtPickupOrder
            }

            Stop.Type.DROPOFF -> {
                // Every item must be picked up and not yet in transit to dropoff. An empty list
                // yields true, because all is vacuously satisfied.
                stop.stopItems.all {
                    it.order.status == OrderStatus.PICKED_UP
                            && it.order.apiStatus != OrderApiStatus.TRANSIT_TO_DROPOFF
                }
            }
        }
        title = when (stop.type) {
            // A null name leaves just the prefix followed by a trailing space.
            Stop.Type.PICKUP -> "Pick Up ${stop.name ?: ""}"
            // Uses only the first item's order number, so stopItems must not be empty for a
            // dropoff.
            Stop.Type.DROPOFF -> "Order ${stop.stopItems[0].order.number ?: ""}"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped because the fragment can outlive its view; binding throws after this.
        _binding = null
    }

    companion object {
        /**
         * Compared with a strict less-than, so exactly 60 minutes left hides the start row.
         */
        const val LAST_ORDER_TIME_LEFT = 60 // In minutes
    }

}
