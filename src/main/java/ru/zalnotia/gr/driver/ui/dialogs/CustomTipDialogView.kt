/*
 * Shows a full-width dialog where the driver types a custom tip amount, with Cancel and OK
 * buttons. Each keystroke keeps only digits and clears any error. The field shows the text through
 * CustomTipDialogInputVisualTransformation. OK reads the digit string as hundredths of the amount.
 * It then reports a non-zero result through onOkClick and closes through onDismiss; a zero or
 * empty entry shows an error and leaves the dialog open.
 */
package ru.zalnotia.gr.driver.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ru.zalnotia.gr.driver.R
import ru.zalnotia.gr.driver.ui.compose.CartwheelButton
import ru.zalnotia.gr.driver.ui.compose.CartwheelButtonType
import ru.zalnotia.gr.driver.ui.compose.VerticalSpacerDp
import ru.zalnotia.gr.driver.ui.customview.CartwheelTextField
import ru.zalnotia.gr.driver.ui.customview.FieldError
import ru.zalnotia.gr.driver.ui.theme.CartwheelTheme
import ru.zalnotia.gr.driver.utils.dpToSp

@Composable
fun CustomTipDialogView(
    currencyUnit: String,
    onDismiss: () -> Unit,
    onOkClick: (Double) -> Unit,
) {

    // Holds only digits, because onValueChange filters everything else out, so the string counts
    // hundredths of the tip rather than a decimal number.
    var value by remember { mutableStateOf("") }
    // Set only by the OK handler and cleared on every edit, so the error message stays up until
    // the user types again.
    var error by remember { mutableStateOf(false) }


    // usePlatformDefaultWidth = false stops the platform from capping the dialog width, so the
    // Column's fillMaxWidth with 16dp side padding sets the width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.background,
                    shape = RoundedCornerShape(26.dp),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            VerticalSpacerDp(35.dp)

            Text(
                text = stringResource(R.string.add_tip_amount),
                color = MaterialTheme.colors.secondary,
                fontSize = dpToSp(dp = 18.dp),
                fontWeight = FontWeight(600),
            )

            VerticalSpacerDp(20.dp)

            // A separator typed on the decimal keyboard is dropped by the filter, so typing 12.50
            // stores "1250".
            CartwheelTextField(
                value = value,
                placeholder = "0.00 $currencyUnit",
                visualTransformation = CustomTipDialogInputVisualTransformation(currencyUnit = currencyUnit),
                keyboardType = KeyboardType.Decimal,
                error = if (error) FieldError(R.string.invalid_tip_amount) else null,
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                onValueChange = {
                    value = it
                        //Убирает все символы кроме цифр
                        .filter { it.isDigit() }
                    error = false
                }
            )

            VerticalSpacerDp(30.dp)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                CartwheelButton(
                    type = CartwheelButtonType.STROKE,
                    text = R.string.cancel,
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(end = 10.dp),
                    onClick = onDismiss
                )
                CartwheelButton(
                    type = CartwheelButtonType.COLOR_SECONDARY,
                    text = R.string.ok,
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(start = 10.dp),
                    onClick = {
                        value.toDoubleOrNull()?.let {
                            // Any run of zeros such as "000" parses to 0.0, so a zero tip is
                            // rejected here instead of being sent.
                            if (it == 0.0) {
                                error = true
                            } else {
                                error = false

                                // The second parse reads the same digit string again, and dividing
                                // by 100 turns it into the amount: "1250" becomes 1250.0 and then
                                // 12.5.
                                onOkClick(
                                    (value.toDoubleOrNull() ?: 0.00) / 100
                                )
                                // Runs only after onOkClick has received the amount, so the dialog
                                // closes only on a valid, non-zero entry.
                                onDismiss()
                            }
                        } ?: run {
                            // Reached when parsing fails, which in practice means the field is
                            // empty, since value never holds anything but digits.
                            error = true
                        }
                    }
                )
            }

            VerticalSpacerDp(29.dp)
        }
    }
}

/**
 * Renders the dialog in the theme with a ruble sign and callbacks that do nothing, for the design
 * preview only.
 */
@Preview
@Composable
private fun Preview() {
    CartwheelTheme {
        CustomTipDialogView(
            currencyUnit = "₽",
            onDismiss = {},
            onOkClick = {}
        )
    }
}
