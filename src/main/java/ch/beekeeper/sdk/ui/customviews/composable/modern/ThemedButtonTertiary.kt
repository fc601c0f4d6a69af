/*
 * Renders an OutlinedButton tinted with the tenant500 colour, with an optional icon before a
 * semi-bold small label.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ch.beekeeper.sdk.ui.theme.compose.LocalModernTenantColors
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography

/**
 * A low-emphasis action: an outlined button in the tenant's colour, with a leading icon.
 */
@Composable
fun ThemedButtonTertiary(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconResourceId: Int? = null,
    border: BorderStroke? = null,
    onClick: () -> Unit,
) {
    // Read once so that the button's content colour, which tints the icon, and the label's
    // explicit style colour are the same.
    val color = LocalModernTenantColors.current.tenant500
    // The border argument is passed straight through; with the default null the button draws no
    // stroke.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = border,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = color),
    ) {
        // The icon appears only when iconResourceId is non-null, leading the label with standard8
        // of end padding.
        iconResourceId?.let { Icon(painterResource(it), contentDescription = null, modifier = Modifier.padding(end = MaterialDimensions.standard8)) }
        Text(text = text, style = LocalModernBeekeeperTypography.current.bodySmall(FontType.SEMI_BOLD, color))
    }
}
