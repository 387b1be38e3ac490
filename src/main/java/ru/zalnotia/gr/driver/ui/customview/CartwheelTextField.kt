/*
 * Draws a 60dp rounded input row: a single-line BasicTextField inside the Material decoration box,
 * which supplies the placeholder, then an animated error message and an optional trailing image.
 * The caller owns the text. The field only shows the value it is given and forwards edits through
 * onValueChange, so the caller must pass the new string back for typing to appear. A non-null
 * error turns the entered text the theme's error colour and reveals the message, yet the
 * decoration box is always told isError = false.
 */
package ru.zalnotia.gr.driver.ui.customview

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import ru.zalnotia.gr.driver.ui.compose.CartwheelImage
import ru.zalnotia.gr.driver.utils.dpToSp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CartwheelTextField(
    value: String = "",
    placeholder: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    capitalizeFirstLetter: Boolean = false,
    backgroundColor: Color? = null,
    @DrawableRes endImage: Int? = null,
    error: FieldError? = null,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
) {
    // The field and its decoration box share this interaction source, so the decoration sees the
    // same focus and press events the field reports; remember keeps it across recompositions.
    val mainTextFieldInteractionSource = remember { MutableInteractionSource() }

    // The text field takes the remaining width through weight(1f), while the error text and image
    // keep their natural widths at the end of the row.
    Row(
        modifier = modifier
            .height(60.dp)
            .background(MaterialTheme.colors.surface, RoundedCornerShape(26.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // KeyboardCapitalization.Words asks the keyboard to capitalize the first letter of every
        // word, not only the first letter of the text.
        val inputOptions = if (capitalizeFirstLetter) {
            KeyboardOptions(
                capitalization = KeyboardCapitalization.Words, keyboardType = keyboardType
            )
        } else {
            KeyboardOptions(keyboardType = keyboardType)
        }
        // The entered text uses the secondary colour, or the error colour whenever error is
        // non-null. Size and weight match the placeholder below, 14dp through dpToSp at weight
        // 400.
        val textStyle = LocalTextStyle.current.copy(
            color = if (error == null) {
                MaterialTheme.colors.secondary
            } else {
                MaterialTheme.colors.error
            },
            fontSize = 14.dp.dpToSp(),
            fontWeight = FontWeight(400)
        )

        BasicTextField(
            value = value,
            onValueChange = {
                onValueChange(it)
            },
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp, end = 10.dp),
            readOnly = false,
            textStyle = textStyle,
            keyboardOptions = inputOptions,
            singleLine = true,
            visualTransformation = visualTransformation,
            interactionSource = mainTextFieldInteractionSource,
            decorationBox = @Composable { innerTextField ->
                // draws the inner text field with a placeholder and no content padding
                TextFieldDefaults.TextFieldDecorationBox(
                    value = value, innerTextField = innerTextField,
                    enabled = true, singleLine = true,
                    isError = false,
                    visualTransformation = visualTransformation,
                    interactionSource = mainTextFieldInteractionSource,
                    placeholder = {
                        if (placeholder != null) {
                            // The placeholder uses secondaryVariant so it stands apart from
                            // entered text. When placeholder is null, the slot stays empty.
                            Text(
                                text = placeholder,
                                color = MaterialTheme.colors.secondaryVariant,
                                fontSize = 14.dp.dpToSp(),
                                fontWeight = FontWeight(400)
                            )
                        }
                    },
                    contentPadding = PaddingValues(0.dp)
                )
            }
        )

        // Visibility depends only on error being non-null. Inside, the early return skips
        // stringResource when error is null, so no lookup is made with a missing id.
        AnimatedVisibility(visible = error != null) {
            // When error is null, including while the exit animation runs, this return leaves the
            // content empty, so no message text is drawn as it fades out.
            val text = stringResource(id = error?.errorRes ?: return@AnimatedVisibility)
            Text(
                text = text,
                modifier = Modifier.padding(end = 20.dp),
                color = MaterialTheme.colors.error
            )
        }

        // The image appears only when an id is given. Its end padding of 20dp then provides the
        // row's right inset.
        endImage?.let {
            CartwheelImage(
                imageRes = it,
                modifier = Modifier.padding(start = 10.dp, end = 20.dp)
            )
        }
    }
}
