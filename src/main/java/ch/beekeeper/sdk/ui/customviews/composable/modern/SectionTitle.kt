/*
 * Renders a heading line in the semi-bold body style of the modern typography, inset by the
 * standard16 and standard8 dimensions.
 */
package ch.beekeeper.sdk.ui.customviews.composable.modern

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ch.beekeeper.sdk.ui.theme.compose.MaterialDimensions
import ch.beekeeper.sdk.ui.theme.compose.modern.FontType
import ch.beekeeper.sdk.ui.theme.compose.modern.LocalModernBeekeeperTypography

@Composable
fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    // The padding is chained after the caller's modifier, so a background or size set by the
    // caller also covers the inset.
    Text(
        text = text,
        style = LocalModernBeekeeperTypography.current.body(FontType.SEMI_BOLD),
        modifier = modifier.padding(horizontal = MaterialDimensions.standard16, vertical = MaterialDimensions.standard8),
    )
}
