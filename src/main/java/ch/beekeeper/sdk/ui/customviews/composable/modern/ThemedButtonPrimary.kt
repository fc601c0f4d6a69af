/*
 * Renders a filled Material button coloured from the modern semantic palette, with the label
 * followed by an optional icon.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernSemanticColors

/**
 * The main action of a screen, in the action colour, with an optional trailing icon.
 */
@Composable
fun ThemedButtonPrimary(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    isEnabled: Boolean = true,
) {
    // Content is black in every theme; the disabled content colour is left to ButtonDefaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalModernSemanticColors.current.backgroundAction,
            contentColor = Color.Black,
            disabledBackgroundColor = LocalModernSemanticColors.current.surfaceDisabled,
        ),
    ) {
        // No style is passed, so the label takes the text style and the black content colour that
        // Button provides to its content.
        Text(text)
        // When iconRes is null nothing is added; otherwise the icon sits after the label in the
        // button's row, separated by standard8 of start padding.
        iconRes?.let { Icon(painterResource(it), null, Modifier.padding(start = MaterialDimensions.standard8)) }
    }
}
