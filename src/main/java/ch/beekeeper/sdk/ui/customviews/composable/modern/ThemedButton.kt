/*
 * Renders a Material button without elevation whose label style takes its colour from the given
 * ButtonColors.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern

import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography

/**
 * A flat text button in [colors].
 */
@Composable
fun ThemedButton(text: String, colors: ButtonColors, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick = onClick, modifier = modifier, colors = colors, elevation = null) {
        // contentColor(true) reads the enabled content colour; Button is left at its default
        // enabled state here, so label and button colours stay in step.
        Text(text = text, style = LocalModernBeekeeperTypography.current.bodySmall(FontType.SEMI_BOLD, colors.contentColor(true).value))
    }
}
