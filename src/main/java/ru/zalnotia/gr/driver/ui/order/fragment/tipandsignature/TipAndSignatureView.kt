/*
 * Renders a screen that shows an order subtotal, a horizontal row of tip options and a freehand
 * signature pad, and hands the signature to the caller as a bitmap on confirm. TipAndSignatureView
 * keeps two pieces of local state: a reference to the InkView created inside AndroidView, and a
 * flag saying whether the pad is empty. The InkView listener flips that flag, which in turn swaps
 * the "sign here" hint for the Clear and Confirm buttons. Tip selection and the custom amount
 * dialog come only from the passed state, so the caller must update that state for any click to
 * show on screen. OrderTip draws one OptionItem per option, and OrderSubtotal draws nothing when
 * the subtotal is null.
 */
package ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.simplify.ink.InkView
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.ui.compose.CartwheelButton
import ru.zalnotia.gr.driver.ui.compose.CartwheelButtonType
import ru.zalnotia.gr.driver.ui.compose.HorizontalLine
import ru.zalnotia.gr.driver.ui.compose.VerticalSpacerDp
import ru.zalnotia.gr.driver.ui.dialogs.CustomTipDialogView
import ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature.TipAndSignatureState.Option
import ru.zalnotia.gr.driver.ui.order.fragment.tipandsignature.TipAndSignatureState.OptionType
import ru.zalnotia.gr.driver.ui.theme.CartwheelTheme
import ru.zalnotia.gr.driver.ui.theme.lightBackgroundColor
import ru.zalnotia.gr.driver.ui.theme.veryLightTextColor
import ru.zalnotia.gr.driver.utils.dpToSp

@Composable
fun TipAndSignatureView(
    state: TipAndSignatureState,
    onBackClick: () -> Unit,
    onOptionCLick: (Option) -> Unit,
    onConfirmClick: (Bitmap) -> Unit,
    onCloseCustomAmountDialog: () -> Unit,
    onEnterCustomAmount: (Double) -> Unit,
) {
    // Holds the InkView made in the AndroidView factory so the buttons can clear it or read its
    // bitmap. It stays null until the factory runs, so both button handlers use safe calls and do
    // nothing before then.
    val signatureView: MutableState<InkView?> = remember { mutableStateOf(null) }
    // True means the pad has no ink. The listener sets this flag, and it drives both the hint and
    // the button row, so the hint and the Clear/Confirm buttons are never shown at the same time.
    val signHereTextIsVisible = remember { mutableStateOf(true) }

    // A Box lets the back button sit over the top-left corner of the column instead of taking
    // vertical space in it.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colors.background)) {

        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 6.dp, start = 6.dp),
            content = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null) }
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VerticalSpacerDp(27.dp)

            OrderSubtotal(state)
            OrderTip(state, onOptionCLick = onOptionCLick)

            // weight(1f) gives the signature area all the height left after the fixed-size items.
            // The hint is emitted before the AndroidView, so the pad is drawn over it.
            Box(
                modifier = Modifier.weight(1f),
            ) {
                if (signHereTextIsVisible.value) {
                    Text(
                        text = stringResource(id = R.string.sign_here),
                        modifier = Modifier.align(Alignment.BottomCenter),
                        color = MaterialTheme.colors.veryLightTextColor,
                        fontSize = 36.dp.dpToSp(),
                        fontWeight = FontWeight(600),
                    )
                }

                // The factory runs when the view is created, and there is no update block. Colour
                // and stroke widths are therefore set only once, and later recompositions never
                // reconfigure the InkView.
                AndroidView(
                    factory = { context ->
                        val i = InkView(context)
                        i.setColor(i.resources.getColor(R.color.black, context.theme))
                        i.setMinStrokeWidth(1.5f)
                        i.setMaxStrokeWidth(6f)

                        // The hint is shown only while nothing is drawn
                        val listener = object : InkView.InkListener {
                            // Clearing the pad also hides the Clear and Confirm buttons through
                            // the same flag.
                            override fun onInkClear() {
                                signHereTextIsVisible.value = true
                            }

                            // The first stroke reveals the Clear and Confirm buttons.
                            override fun onInkDraw() {
                                signHereTextIsVisible.value = false
                            }
                        }
                        i.addListener(listener)

                        signatureView.value = i
                        i
                    }
                )
            }

            VerticalSpacerDp(dp = 25.dp)
            HorizontalLine(modifier = Modifier.padding(horizontal = 36.dp))
            VerticalSpacerDp(dp = 10.dp)

            Text(
                text = stringResource(id = R.string.by_signing_i_acknowledge),
                modifier = Modifier.padding(horizontal = 36.dp),
                color = MaterialTheme.colors.secondaryVariant,
                fontSize = 13.dp.dpToSp(),
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center,
            )

            VerticalSpacerDp(dp = 35.dp)

            // The row keeps a fixed 60dp height, so the content below does not shift when the
            // buttons appear or disappear.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 36.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The buttons exist only once ink has been drawn, so Confirm cannot be pressed on
                // an empty pad. Each button takes half the width through weight(.5f), and the 10dp
                // end and start paddings leave a 20dp gap between them.
                if (!signHereTextIsVisible.value) {
                    CartwheelButton(
                        type = CartwheelButtonType.STROKE,
                        text = R.string.clear,
                        modifier = Modifier
                            .weight(.5f)
                            .padding(end = 10.dp),
                        onClick = { signatureView.value?.clear() },
                    )

                    // The bitmap is read at click time, not at composition. If the InkView
                    // reference is still null, onConfirmClick is not called.
                    CartwheelButton(
                        type = CartwheelButtonType.COLOR_SECONDARY,
                        text = R.string.confirm,
                        modifier = Modifier
                            .weight(.5f)
                            .padding(start = 10.dp),
                        onClick = {
                            val bitmap = signatureView.value?.bitmap
                            bitmap?.let { onConfirmClick(it) }
                        }
                    )
                }
            }

            VerticalSpacerDp(dp = 42.dp)
        }
    }

    // This dialog sits outside the Box, and its visibility comes only from state. The caller must
    // set customAmountDialogIsVisible to false after onCloseCustomAmountDialog or
    // onEnterCustomAmount; otherwise the dialog stays shown.
    if (state.customAmountDialogIsVisible) {
        CustomTipDialogView(
            currencyUnit = state.currencyUnit,
            onDismiss = onCloseCustomAmountDialog,
            onOkClick = onEnterCustomAmount,
        )
    }
}

/**
 * Emits its heading, spacer and LazyRow directly into the caller's Column, with no container of
 * its own, so they stack vertically there.
 */
@Composable
private fun OrderTip(state: TipAndSignatureState, onOptionCLick: (Option) -> Unit) {
    Text(
        text = stringResource(id = R.string.would_you_like_to_leave_a_tip),
        color = MaterialTheme.colors.secondary,
        fontSize = 18.dp.dpToSp(),
        fontWeight = FontWeight(600),
    )

    VerticalSpacerDp(dp = 20.dp)

    val optionList: List<Option> = state.optionList
    LazyRow(horizontalArrangement = Arrangement.spacedBy(space = 10.dp)) {
        // Items are created by index with no key, so each one is identified by its position in
        // optionList.
        items(optionList.size) { num ->
            OptionItem(optionList[num], onOptionCLick)
        }
    }
}

/**
 * Uses a fixed 66dp column holding a 60dp rounded tile whose colours show the selection. A click
 * only reports the option through onClick; it does not change isSelected itself.
 */
@Composable
fun OptionItem(option: Option, onClick: (Option) -> Unit) {
    Column(
        modifier = Modifier.width(66.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(60.dp)
                .background(
                    color = if (option.isSelected) MaterialTheme.colors.primary
                    else MaterialTheme.colors.lightBackgroundColor,
                    shape = RoundedCornerShape(size = 26.dp)
                )
                .clickable { onClick(option) },
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Percentage options get a larger, bolder title than the others. For example, a
                // PERCENTAGE option uses 14 and weight 700, while a CUSTOM option uses 12 and
                // weight 500.
                Text(
                    text = option.title,
                    color = if (option.isSelected) MaterialTheme.colors.onSecondary
                    else MaterialTheme.colors.secondary,
                    fontSize = if (option.type == OptionType.PERCENTAGE) 14.dp.dpToSp()
                    else 12.dp.dpToSp(),
                    fontWeight = if (option.type == OptionType.PERCENTAGE) FontWeight(700)
                    else FontWeight(500),
                )

                // A second line, preceded by a 3dp spacer, appears only when amountTitle is
                // non-null. In the preview, the "15.0" option has a null amountTitle and shows
                // just its title.
                option.amountTitle?.let { amountTitle ->
                    VerticalSpacerDp(dp = 3.dp)
                    Text(
                        text = amountTitle,
                        color = if (option.isSelected) MaterialTheme.colors.onSecondary
                            else MaterialTheme.colors.secondaryVariant,
                        fontSize = 10.dp.dpToSp(),
                        fontWeight = FontWeight(400),
                    )
                }
            }
        }

        // The "most tipped" label sits below the tile. The fixed 66dp column width keeps the
        // spacing of the row's items unaffected by this extra label.
        if (option.isMostTipped) {
            VerticalSpacerDp(dp = 10.dp)

            Text(
                text = stringResource(id = R.string.most_tipped),
                color = MaterialTheme.colors.secondaryVariant,
                fontSize = 11.dp.dpToSp(),
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * When subtotal is null the whole block is skipped, including its label and spacer, so the tip
 * heading moves up.
 */
@Composable
private fun OrderSubtotal(state: TipAndSignatureState) {
    state.subtotal?.let { subtotal ->
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The subtotal string is shown exactly as given; no currency symbol or number
            // formatting is added here.
            Text(
                text = subtotal,
                color = MaterialTheme.colors.secondary,
                fontSize = 48.dp.dpToSp(),
                fontWeight = FontWeight(600),
            )
        }

        Text(
            text = stringResource(id = R.string.order_subtotal),
            color = MaterialTheme.colors.secondaryVariant,
            fontSize = 12.dp.dpToSp(),
            fontWeight = FontWeight(500),
        )

        VerticalSpacerDp(20.dp)
    }
}

/**
 * Builds a sample state with five options: one selected and marked most tipped, and one CUSTOM
 * option with a null amount. The dialog is hidden, and because every callback is a no-op, clicks
 * in the preview never change the selection.
 */
@Preview
@Composable
private fun Preview() {
    CartwheelTheme {
        TipAndSignatureView(
            state = TipAndSignatureState(
                currencyUnit = "$",
                subtotal = "25.32",
                optionList = listOf(
                    Option(
                        title = "0",
                        type = OptionType.PERCENTAGE,
                        id = "", amount = 0.0,
                        isSelected = false,
                        amountTitle = "$0",
                        isMostTipped = false
                    ),
                    Option(
                        title = "15.0",
                        type = OptionType.PERCENTAGE,
                        id = "", amount = 15.0,
                        isSelected = true,
                        amountTitle = null,
                        isMostTipped = true
                    ),
                    Option(
                        title = "20",
                        type = OptionType.PERCENTAGE,
                        id = "", amount = 20.0,
                        isSelected = false,
                        amountTitle = "$0.18",
                        isMostTipped = false
                    ),
                    Option(
                        title = "25",
                        type = OptionType.PERCENTAGE,
                        id = "", amount = 25.0,
                        isSelected = false,
                        amountTitle = "$4.72",
                        isMostTipped = false
                    ),
                    Option(
                        title = "Custom",
                        type = OptionType.CUSTOM,
                        id = "", amount = null,
                        isSelected = false,
                        amountTitle = null,
                        isMostTipped = false
                    ),
                ),
                customAmountDialogIsVisible = false
            ),
            onBackClick = {},
            onOptionCLick = {},
            onConfirmClick = {},
            onCloseCustomAmountDialog = { },
            onEnterCustomAmount = {},
        )
    }
}
